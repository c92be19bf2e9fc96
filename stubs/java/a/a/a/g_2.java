// Stand-in for the intro library's slide base (a.a.a.g_2): an androidx Fragment that tells the
// pager (a.a.a.a_2) its colours, whether Next may leave it, and the message shown when not.
package a.a.a;

import androidx.fragment.app.Fragment;

public abstract class g_2 extends Fragment {

    /** Background colour resource of the slide. */
    public abstract int y0();

    /** Colour resource of the Next/Done button while this slide shows. */
    public abstract int x0();

    /** True when the pager may move on from this slide. */
    public abstract boolean z0();

    /** Text shown when Next is refused. */
    public abstract String A0();
}
