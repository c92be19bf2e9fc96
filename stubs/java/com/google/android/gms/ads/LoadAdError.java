// Stand-in for Google Mobile Ads' load error (com.google.android.gms.ads.LoadAdError) handed to a
// failed load. It carries nothing: no caller reads it.
package com.google.android.gms.ads;

public class LoadAdError {
}
