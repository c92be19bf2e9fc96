/*
 * Each ad entry point reads a unit id from the default shared preferences under a short key (ABan,
 * ANat, FBan, FNatBan, AFull, FFull), falls back to a string resource, and passes it to a banner
 * builder or an interstitial loader. Banner builders set their load listener before starting the
 * load and attach the view only inside it. Loaded interstitials sit in per-helper fields or static
 * fields, and each show method nulls the field it used, so a loaded ad is shown at most once. The
 * activity given to a load call is the one the later AdMob show uses, so a load on the same helper
 * has to come before showAd or showAdmobInterstitial.
 */
package app.navigation.packs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;

import app.navigation.navigationanimation.R;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * The app's ads over AdMob and Audience Network. Unit ids are the ones the splash stored from the
 * config, with the string resources as defaults. A banner is put into its container only once it
 * has loaded, and an interstitial is shown only once it has loaded. The AdMob interstitial
 * preloaded at the splash is shared by all helpers and loads again after it is closed.
 */
public class AdsHelper {

    /**
     * Set by preloadAdmobAd before a shared load and updated by ReloadingLoadCallback; while
     * either flag is true, preloadAdmobAd returns without loading.
     */
    public static boolean isLoading = false;
    public static boolean isLoaded = false;
    /**
     * Static so that one preloaded ad outlives the helper and screen that loaded it; null means
     * none is ready or the last one has been shown.
     */
    public static InterstitialAd preloadedAdmob;
    public static com.facebook.ads.InterstitialAd preloadedFacebook;

    public Context context;
    public SharedPreferences prefs;
    /**
     * Set only by the interstitial loaders and used as the target of the AdMob show calls.
     */
    public Activity activity;
    /**
     * Null until a load callback fills them, and reset to null by a failed load or after a show.
     */
    public InterstitialAd admobInterstitial;
    public com.facebook.ads.InterstitialAd facebookInterstitial;

    public AdsHelper(Context context) {
        this.context = context;
        // The store where the splash keeps the configured unit ids read by every loader below.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void showAdmobBanner(Activity activity, RelativeLayout container, boolean hideOnFailure) {
        addAdmobView(activity, container, prefs.getString("ABan", context.getString(R.string.banner)), hideOnFailure);
    }

    /**
     * Places a banner-sized AdMob view with the unit stored under ANat, built on the context
     * argument; the activity argument is not read.
     */
    public void loadAdmob(Activity activity, Context context, RelativeLayout container, boolean hideOnFailure) {
        addAdmobView(context, container, prefs.getString("ANat", context.getString(R.string.nativead)), hideOnFailure);
    }

    /**
     * Builds a SMART_BANNER view; on success the container holds only this ad, and on failure it
     * is hidden only when hideOnFailure is true, otherwise left as it was.
     */
    public void addAdmobView(Context viewContext, final RelativeLayout container, String adUnitId, final boolean hideOnFailure) {
        final AdView adView = new AdView(viewContext, com.google.android.gms.ads.AdSize.SMART_BANNER, adUnitId);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // Clearing first means a repeated load replaces the earlier ad or placeholder
                // instead of stacking views.
                container.removeAllViews();
                container.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                if (hideOnFailure) {
                    container.setVisibility(View.GONE);
                }
            }
        });
        // Started only after the listener is attached, so neither outcome can arrive before it is
        // set.
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showFacebookBanner(Activity activity, RelativeLayout container, boolean hideOnFailure, AdSize size) {
        addFacebookView(activity, container, prefs.getString("FBan", context.getString(R.string.fbanner)), size, hideOnFailure);
    }

    /**
     * The FNatBan placement at BANNER_HEIGHT_90, with hideOnFailure fixed to false so the
     * container stays visible after an error.
     */
    public void loadFacebook(Activity activity, Context context, RelativeLayout container) {
        addFacebookView(context, container, prefs.getString("FNatBan", context.getString(R.string.fnatbanner)), AdSize.BANNER_HEIGHT_90, false);
    }

    public void addFacebookView(Context viewContext, final RelativeLayout container, String placementId, AdSize size, final boolean hideOnFailure) {
        // Unlike the AdMob path, the listener goes to loadAd itself.
        final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(viewContext, placementId, size);
        adView.loadAd(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                container.addView(adView);
            }

            @Override
            public void onError() {
                if (hideOnFailure) {
                    container.setVisibility(View.GONE);
                }
            }
        });
    }

    public void loadAdmobInterstitial(Activity activity, Context context) {
        this.activity = activity;
        // PlainLoadCallback stores the result in this helper's admobInterstitial.
        InterstitialAd.load(context, prefs.getString("AFull", context.getString(R.string.full)), new AdRequest.Builder().build(), new PlainLoadCallback(this));
    }

    public void loadFacebookInterstitial(Activity activity, Context context) {
        this.activity = activity;
        // The ad is kept in the field only after it loads, so showFacebookInterstitial does
        // nothing while it is still loading.
        final com.facebook.ads.InterstitialAd ad = new com.facebook.ads.InterstitialAd(context, prefs.getString("FFull", context.getString(R.string.ffull)));
        ad.loadAd(new AdListener() {
            @Override
            public void onAdLoaded() {
                facebookInterstitial = ad;
            }

            @Override
            public void onError() {
                facebookInterstitial = null;
            }
        });
    }

    public void showAdmobInterstitial() {
        // A call before the load has finished, or after a failure, shows nothing.
        if (admobInterstitial != null) {
            admobInterstitial.show(activity);
            // Cleared after showing so the same ad is not shown twice.
            admobInterstitial = null;
        }
    }

    public void showFacebookInterstitial() {
        if (facebookInterstitial != null) {
            facebookInterstitial.show();
            facebookInterstitial = null;
        }
    }

    /**
     * Loads the interstitial that showAd shows when the splash moves on.
     */
    public void showSplashAd(Activity activity, Context context) {
        // Only loads; showAd shows it later.
        loadAdmobInterstitial(activity, context);
    }

    /**
     * Shows the splash's own interstitial, else a preloaded AdMob one, else a preloaded Audience
     * Network one.
     */
    public void showAd() {
        if (admobInterstitial != null) {
            showAdmobInterstitial();
        } else if (preloadedAdmob != null) {
            // Shown on this helper's activity field, which only a loader call on this helper sets.
            preloadedAdmob.show(activity);
            preloadedAdmob = null;
        } else if (preloadedFacebook != null) {
            preloadedFacebook.show();
            preloadedFacebook = null;
        }
    }

    /**
     * Starts one shared AdMob load unless one is loading or loaded already.
     */
    public void preloadAdmobAd(Context context) {
        if (isLoading || isLoaded) {
            return;
        }
        // Set before the load call so a second call during the load returns at the guard above.
        isLoading = true;
        InterstitialAd.load(context, prefs.getString("AFull", context.getString(R.string.full)), new AdRequest.Builder().build(), new ReloadingLoadCallback(this, context));
    }

    /**
     * Has no guard, so each call starts a new load; whichever callback fires last decides
     * preloadedFacebook, and an error clears it.
     */
    public void preloadFacebookAd(Context context) {
        final com.facebook.ads.InterstitialAd ad = new com.facebook.ads.InterstitialAd(context, prefs.getString("FFull", context.getString(R.string.ffull)));
        ad.loadAd(new AdListener() {
            @Override
            public void onAdLoaded() {
                preloadedFacebook = ad;
            }

            @Override
            public void onError() {
                preloadedFacebook = null;
            }
        });
    }

    /**
     * Keeps a screen's loaded AdMob interstitial for showAdmobInterstitial.
     */
    public static class PlainLoadCallback extends InterstitialAd.LoadCallback {
        /**
         * The helper whose admobInterstitial this callback fills.
         */
        public final AdsHelper helper;

        public PlainLoadCallback(AdsHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            // The ad gets its full-screen listener before it is stored for showing.
            ad.setAdListener(new EmptyAdListener(this));
            helper.admobInterstitial = ad;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            // Clearing here makes showAdmobInterstitial and showAd skip this helper's ad.
            helper.admobInterstitial = null;
        }
    }

    /**
     * Keeps the shared preloaded AdMob interstitial; once it is closed, ForwardingAdListener loads
     * the next through helper with context.
     */
    public static class ReloadingLoadCallback extends InterstitialAd.LoadCallback {
        public final AdsHelper helper;
        /**
         * Kept for the reload that follows the ad being closed.
         */
        public final Context context;

        public ReloadingLoadCallback(AdsHelper helper, Context context) {
            this.helper = helper;
            this.context = context;
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            ad.setAdListener(new ForwardingAdListener(this));
            preloadedAdmob = ad;
            // isLoaded now stays true, so preloadAdmobAd keeps returning early while this ad
            // waits.
            isLoading = false;
            isLoaded = true;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            // Both cleared, so the next preloadAdmobAd call tries again.
            isLoading = false;
            isLoaded = false;
        }
    }
}
