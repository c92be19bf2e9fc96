/*
 * Sets the Mobile Ads request configuration when the process starts, with the child-directed and
 * under-age tags left unspecified. It then creates the single app-open ad manager, which other
 * code reaches through the static appOpenManager field.
 */
package app.navigation.navigationanimation;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.open.AppOpenManager;
import app.open.AppOpenSetting;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.Arrays;

public class App extends Application {

    public static AppOpenManager appOpenManager;
    public SharedPreferences preferences;
    @Override
    public void onCreate() {
        super.onCreate();

        // Arrays.asList() with no arguments gives an empty list, so no device is marked as a test
        // device.
        ArrayList<String> testDeviceIds = new ArrayList<>(Arrays.asList());
        MobileAds.setRequestConfiguration(new RequestConfiguration(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED,
                RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED, null, testDeviceIds));

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // An AppOpenId stored in the default shared preferences overrides the ad unit id from
        // resources.
        appOpenManager = new AppOpenManager(this, AppOpenSetting.FIRST,
                preferences.getString("AppOpenId", getResources().getString(R.string.AppOpenId)),new AdRequest.Builder().build(),1);

      

    }
}
