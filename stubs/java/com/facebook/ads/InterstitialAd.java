// Stand-in for the Audience Network interstitial (com.facebook.ads.InterstitialAd), as the app's
// AdsHelper uses it. A plain stand-in: no ad ever fills; loadAd reports an error on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError();
            }
        });
    }

    /** Never reached: no ad is ever loaded, so there is nothing to show. */
    public void show() {
    }
}
