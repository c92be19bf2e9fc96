// Stand-in for Google Mobile Ads' interstitial
// (com.google.android.gms.ads.interstitial.InterstitialAd), as the app's AdsHelper uses it, with
// its load callback nested and an AdListener for the shown ad. A plain stand-in: no ad ever fills,
// so load reports a failure to the callback on the main thread and no InterstitialAd is ever made.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    public AdListener listener;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, final LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /** Never reached: no ad is ever loaded, so there is nothing to show. */
    public void show(Activity activity) {
    }

    public abstract static class LoadCallback {
        public abstract void onAdLoaded(InterstitialAd ad);

        public abstract void onAdFailedToLoad(LoadAdError error);
    }
}
