// Stand-in for Google Mobile Ads' ad request (com.google.android.gms.ads.AdRequest), made by its
// builder: new AdRequest.Builder().build(). A plain stand-in: it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
