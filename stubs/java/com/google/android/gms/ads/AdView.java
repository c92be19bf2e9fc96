// Stand-in for Google Mobile Ads' banner view (com.google.android.gms.ads.AdView), as the app's
// AdsHelper uses it. A plain stand-in: no ad ever fills; loadAd reports a failure to the listener on
// the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    public AdListener listener;

    public AdView(Context context, AdSize size, String adUnitId) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(new LoadAdError());
                }
            }
        });
    }
}
