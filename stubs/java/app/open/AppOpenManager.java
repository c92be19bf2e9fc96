// Stand-in for the app-open ad manager (app.open.AppOpenManager). A plain stand-in: it keeps the ad
// unit id the app gives and sets, and never shows an ad.
package app.open;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;

public class AppOpenManager {
    private String adUnitId;

    public AppOpenManager(Application application, AppOpenSetting setting, String adUnitId, AdRequest request, int orientation) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
