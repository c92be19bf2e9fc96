// Stand-in for the Audience Network load listener, as the app's AdsHelper uses it: onAdLoaded or
// onError. A plain stand-in: ads never fill, so only onError is ever reported.
package com.facebook.ads;

public interface AdListener {
    void onAdLoaded();

    void onError();
}
