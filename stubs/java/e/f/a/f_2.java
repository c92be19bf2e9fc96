// Stand-in for the rate-this-app library's state (e.f.a.f_2): the dialog config, the callback
// and a weak reference to the rate dialog while it shows. The listeners a_2..e_2 store the
// user's choice in the "RateThisApp" preferences. The config's (int, int) constructor keeps
// neither the install days nor the launch times.
package e.f.a;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;

public class f_2 {

    /** Dialog config: string res ids, 0 meaning the default string. */
    public static class b_2 {
        public int a; // title
        public int b; // message
        public int c; // ok
        public int d; // no
        public int e; // cancel

        public b_2(int installDays, int launchTimes) {
        }
    }

    /** Callback of the rate dialog. */
    public interface a_2 {
    }

    public static b_2 a = new b_2(0, 0);
    public static a_2 b;
    public static WeakReference<AlertDialog> c;

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
    }

    /** Ask again later: from now on, counting launches afresh. */
    static void askLater(Context context) {
        prefs(context).edit().putLong("rta_ask_later_date", System.currentTimeMillis()).putInt("rta_launch_times", 0).apply();
        c = null;
    }

    /** Never ask again. */
    static void optOut(Context context) {
        prefs(context).edit().putBoolean("rta_opt_out", true).apply();
        c = null;
    }
}
