// Stand-in for Google Mobile Ads' listener (com.google.android.gms.ads.AdListener): onAdClosed the
// ad was closed, onAdFailedToLoad(error) it failed, onAdLoaded it loaded. A plain stand-in: ads
// never fill, so only onAdFailedToLoad is ever reported.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
