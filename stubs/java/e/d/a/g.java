// Stand-in for the colour picker library's dialog (e.d.a.g), as SettingsActivity and
// CustomeActivity use it: the builder d_2 holds an AlertDialog.Builder (a), the picker view (c)
// and the initial colours (g); a() builds the dialog seeded with g[0]. The OK listeners b_2 and
// c_2 hand the chosen colour to the callback a_2.
package e.d.a;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class g {

    public interface a_2 {
        void a(DialogInterface dialog, int color, Integer[] colors);
    }

    public static class d_2 {
        public final AlertDialog.Builder a;
        public final SwatchView c;
        public final Integer[] g = new Integer[1];

        public d_2(Context context) {
            a = new AlertDialog.Builder(context);
            c = new SwatchView(context);
        }

        public AlertDialog a() {
            if (g[0] != null) {
                c.setSelectedColor(g[0]);
            }
            a.setView(c);
            return a.create();
        }
    }

    public static class b_2 implements DialogInterface.OnClickListener {
        public final d_2 builder;
        public final a_2 callback;

        public b_2(d_2 builder, a_2 callback) {
            this.builder = builder;
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            builder.g[0] = builder.c.selected;
            callback.a(dialog, builder.c.selected, builder.g);
        }
    }

    public static class c_2 extends b_2 {
        public c_2(d_2 builder, a_2 callback) {
            super(builder, callback);
        }
    }
}
