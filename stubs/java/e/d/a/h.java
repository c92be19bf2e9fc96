// Stand-in for the colour picker library's swatch renderer (e.d.a.h.c_2), made by c.v.a_2.t(type)
// and handed to the picker view: it draws one swatch of a colour, round for type 2, square
// otherwise.
package e.d.a;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class h {

    public static class c_2 {
        public final int type;

        public c_2(int type) {
            this.type = type;
        }

        public Drawable a(int color) {
            GradientDrawable swatch = new GradientDrawable();
            swatch.setShape(type == 2 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            swatch.setColor(color);
            return swatch;
        }
    }
}
