// Stand-in for the Google Mobile Ads request configuration (e.e.b.a.a.q): two tags, a content
// rating and the test device ids. A plain stand-in: ads never fill, so it is only handed to o.i.
package e.e.b.a.a;

import java.util.List;

public class q {
    public q(int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent, String maxAdContentRating,
             List<String> testDeviceIds) {
    }
}
