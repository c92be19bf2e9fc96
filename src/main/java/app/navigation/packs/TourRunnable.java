package app.navigation.packs;

import android.content.SharedPreferences;
import android.graphics.Color;

import app.navigation.navigationanimation.MainActivity;
import app.navigation.navigationanimation.R;

/**
 * Shows a two-step tour over toggleSwitch and an item of layoutManager, only while "tour" is not
 * 1.
 */
public class TourRunnable implements Runnable {
    public final MainActivity activity;

    public TourRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {

            SharedPreferences sharedPreferences = activity.getSharedPreferences("positions", 0);
            // The flag is committed before the tour is built, so this runnable shows it at most
            // once even if building throws.
            if (sharedPreferences.getInt("tour", 0) != 1) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putInt("tour", 1);
                edit.commit();
                h.a.a.a.k simpleTourConfig = new h.a.a.a.k();
                simpleTourConfig.a = 300;
                simpleTourConfig.b = Color.parseColor("#BB880E4F");
                h.a.a.a.f_2 tour = new h.a.a.a.f_2(activity, "show");
                tour.e = simpleTourConfig;
                tour.a(activity.toggleSwitch, activity.getString(R.string.tour_sequence_one), activity.getString(R.string.next));
                tour.a(activity.layoutManager.getChildAt(0), activity.getString(R.string.tour_sequence_two), activity.getString(R.string.got_it));

                tour.g = new FullscreenAdListener(activity);
                // stored index -1 ends here; a positive one drops that many queued steps first
                if (tour.c) {
                    if (tour.a.a() == -1) {
                        return;
                    }
                    if ((tour.f = tour.a.a()) > 0) {
                        for (int i = 0; i < tour.f; i++) {
                            tour.b.poll();
                        }
                    }
                }
                // Starts only when at least one step remains after any skipping.
                if (tour.b.size() > 0) {
                    tour.b();
                }

            }
        } catch (Exception e) {
            // Exceptions are only logged, and the tour flag stays set.
            e.printStackTrace();
        }
    }

}
