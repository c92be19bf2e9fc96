/*
 * Loads and shows full-screen interstitial ads as a MaterialShowcaseSequence tour moves forward.
 * The "DispFull" preference picks the ad source, and MainActivity's contextHelper does the loading
 * and showing. The callback for the first step loads the ads, and the callback for the second step
 * shows one.
 */
package app.navigation.packs;

import android.content.SharedPreferences;

import app.navigation.navigationanimation.MainActivity;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class FullscreenAdListener implements MaterialShowcaseSequence.OnSequenceItemShownListener {
    public final MainActivity activity;

    public FullscreenAdListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Step 0: "admob" loads the AdMob interstitial, "fb" the Facebook one, "both" both; other values
     * load neither. Step 1: "admob" shows AdMob, "fb" Facebook, "both" alternates. Other step
     * indexes are ignored.
     */
    @Override
    public void onShow(MaterialShowcaseView simpleTourStep, int i) {
        SharedPreferences.Editor edit;
        // DispFull defaults to "none", which matches no branch, so with no stored value nothing is
        // loaded or shown.
        if (i == 0) {
            if (activity.prefs.getString("DispFull", "none").equals("admob")) {
                activity.contextHelper.loadAdmobInterstitial(activity, activity.getApplicationContext());
            } else {
                // For "both", the AdMob load runs and control then falls through to the Facebook
                // load below, so both are requested. Any other value that is not "fb" returns
                // before that load.
                if (!activity.prefs.getString("DispFull", "none").equals("fb")) {
                    if ((activity.prefs.getString("DispFull", "none").equals("both"))) {
                        activity.contextHelper.loadAdmobInterstitial(activity, activity.getApplicationContext());
                    } else {
                        return;
                    }
                }
                activity.contextHelper.loadFacebookInterstitial(activity, activity.getApplicationContext());
            }
        } else if (i == 1) {


            // DispFull is read again here, so a value changed between the two steps picks the ad
            // from the new setting, even if step 0 loaded a different one.
            if (activity.prefs.getString("DispFull", "none").equals("admob")) {
                activity.contextHelper.showAdmobInterstitial();
            } else if (activity.prefs.getString("DispFull", "none").equals("fb")) {
                activity.contextHelper.showFacebookInterstitial();
            } else if (activity.prefs.getString("DispFull", "none").equals("both")) {
                // Alternates per call: unset or false runs showFacebookInterstitial and stores
                // true; true runs showAdmobInterstitial and stores false.
                boolean showAdmobNext = activity.prefs.getBoolean("DispFullAds2", false);
                if (!showAdmobNext) {
                    activity.contextHelper.showFacebookInterstitial();
                    edit = activity.prefs.edit();
                    showAdmobNext = true;
                } else {
                    activity.contextHelper.showAdmobInterstitial();
                    edit = activity.prefs.edit();
                    showAdmobNext = false;
                }
                // One write serves both branches, and commit stores it at once so the next tour
                // alternates from the new value.
                edit.putBoolean("DispFullAds2", showAdmobNext);
                edit.commit();
            }
        }
    }
}
