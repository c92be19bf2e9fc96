// Stand-in for the Google Mobile Ads interstitial, as the app's AdsHelper uses it. A plain
// stand-in: no ad ever fills, so load reports a failure to the callback on the main thread and no
// InterstitialAd is ever made.
package e.e.b.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public l listener;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, f_2 request, final LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new a_2());
            }
        });
    }

    public void setListener(l adListener) {
        listener = adListener;
    }

    /** Never reached: no ad is ever loaded, so there is nothing to show. */
    public void show(Activity activity) {
    }

    public abstract static class LoadCallback {
        public abstract void onAdLoaded(InterstitialAd ad);

        public abstract void onAdFailedToLoad(a_2 error);
    }
}
