// Stand-in for the RateThisApp library (com.kobakei.ratethisapp.RateThisApp with its Config and
// Callback): the dialog config, the callback and a weak reference to the rate dialog while it
// shows. The button, cancel and key listeners store the user's choice in the "RateThisApp"
// preferences. The Config(int, int) constructor keeps neither the install days nor the launch
// times.
package com.kobakei.ratethisapp;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;

public class RateThisApp {

    /** Dialog config: string res ids, 0 meaning the default string. */
    public static class Config {
        public int titleRes;
        public int messageRes;
        public int okRes;
        public int noRes;
        public int cancelRes;

        public Config(int installDays, int launchTimes) {
        }
    }

    /** Callback of the rate dialog. */
    public interface Callback {
    }

    public static Config config = new Config(0, 0);
    public static Callback callback;
    public static WeakReference<AlertDialog> shownDialog;

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
    }

    /** Ask again later: from now on, counting launches afresh. */
    static void askLater(Context context) {
        prefs(context).edit().putLong("rta_ask_later_date", System.currentTimeMillis()).putInt("rta_launch_times", 0).apply();
        shownDialog = null;
    }

    /** Never ask again. */
    static void optOut(Context context) {
        prefs(context).edit().putBoolean("rta_opt_out", true).apply();
        shownDialog = null;
    }
}
