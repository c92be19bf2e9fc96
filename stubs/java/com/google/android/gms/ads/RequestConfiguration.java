// Stand-in for Google Mobile Ads' request configuration
// (com.google.android.gms.ads.RequestConfiguration): two tags, a content rating and the test device
// ids, made here with a constructor rather than the library's builder. A plain stand-in: ads never
// fill, so it is only handed to MobileAds.setRequestConfiguration.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED = -1;

    public RequestConfiguration(int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent, String maxAdContentRating,
             List<String> testDeviceIds) {
    }
}
