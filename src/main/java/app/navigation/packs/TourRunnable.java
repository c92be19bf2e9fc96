/*
 * Runs MainActivity's first-launch tour once, guarded by the "tour" flag in the "positions"
 * preferences. It builds a two-step MaterialShowcaseSequence with a 300 ms delay and a tinted
 * mask. It attaches FullscreenAdListener, so the first step loads an interstitial and the second
 * step shows it. It sets the sequence's fields and repeats its show-once bookkeeping itself before
 * calling showAfterDelay.
 */
package app.navigation.packs;

import android.content.SharedPreferences;
import android.graphics.Color;

import app.navigation.navigationanimation.MainActivity;
import app.navigation.navigationanimation.R;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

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
            if (sharedPreferences.getInt("tour", 0) != 1) {
                // The flag is committed before the tour is built, so an exception below still
                // stops the tour from running again.
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putInt("tour", 1);
                edit.commit();
                ShowcaseConfig simpleTourConfig = new ShowcaseConfig();
                simpleTourConfig.delay = 300;
                simpleTourConfig.maskColor = Color.parseColor("#BB880E4F");
                MaterialShowcaseSequence tour = new MaterialShowcaseSequence(activity, "show");
                tour.config = simpleTourConfig;
                tour.addSequenceItem(activity.toggleSwitch, activity.getString(R.string.tour_sequence_one), activity.getString(R.string.next));
                // Targets the layout manager's first child, so the list must already be laid out
                // when this runs.
                tour.addSequenceItem(activity.layoutManager.getChildAt(0), activity.getString(R.string.tour_sequence_two), activity.getString(R.string.got_it));

                tour.stepShownListener = new FullscreenAdListener(activity);
                // stored index -1 ends here; a positive one drops that many queued steps first
                if (tour.showOnlyOnce) {
                    if (tour.status.get() == -1) {
                        return;
                    }
                    if ((tour.nextIndex = tour.status.get()) > 0) {
                        for (int i = 0; i < tour.nextIndex; i++) {
                            tour.queue.poll();
                        }
                    }
                }
                // Starts only when a step is left, so a fully used queue shows nothing.
                if (tour.queue.size() > 0) {
                    tour.showAfterDelay();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
