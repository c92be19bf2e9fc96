// Stand-in for Google Mobile Ads' banner size (com.google.android.gms.ads.AdSize); SMART_BANNER is
// the one size the app names.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
