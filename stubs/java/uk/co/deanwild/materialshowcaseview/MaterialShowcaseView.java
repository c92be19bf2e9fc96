// Stand-in for the MaterialShowcaseView library's MaterialShowcaseView, here one step of a
// sequence: a target view, the text shown over it and the text of the button that dismisses it.
package uk.co.deanwild.materialshowcaseview;

import android.view.View;

public class MaterialShowcaseView {
    public final View target;
    public final String text;
    public final String button;

    public MaterialShowcaseView(View target, String text, String button) {
        this.target = target;
        this.text = text;
        this.button = button;
    }
}
