// Stand-in for the Audience Network banner size (com.facebook.ads.AdSize); BANNER_HEIGHT_90 is the
// one size the app names.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_90 = new AdSize();
}
