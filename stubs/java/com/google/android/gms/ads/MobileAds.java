// Stand-in for Google Mobile Ads' entry point (com.google.android.gms.ads.MobileAds):
// setRequestConfiguration sets the request configuration. A plain stand-in: it keeps nothing and
// loads nothing.
package com.google.android.gms.ads;

public class MobileAds {
    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }
}
