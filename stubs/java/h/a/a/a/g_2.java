// Stand-in for the tour library's step (h.a.a.a.g_2): a target view, the text shown over it and
// the text of the button that dismisses it.
package h.a.a.a;

import android.view.View;

public class g_2 {
    public final View target;
    public final String text;
    public final String button;

    public g_2(View target, String text, String button) {
        this.target = target;
        this.text = text;
        this.button = button;
    }
}
