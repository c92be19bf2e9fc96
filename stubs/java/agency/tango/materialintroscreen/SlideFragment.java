// Stand-in for material-intro-screen's SlideFragment: an androidx Fragment that tells the
// MaterialIntroActivity its colours, whether Next may leave it, and the message shown when not.
package agency.tango.materialintroscreen;

import androidx.fragment.app.Fragment;

public abstract class SlideFragment extends Fragment {

    /** Background colour resource of the slide. */
    public abstract int backgroundColor();

    /** Colour resource of the Next/Done button while this slide shows. */
    public abstract int buttonsColor();

    /** True when the pager may move on from this slide. */
    public abstract boolean canMoveFurther();

    /** Text shown when Next is refused. */
    public abstract String cantMoveFurtherErrorMessage();
}
