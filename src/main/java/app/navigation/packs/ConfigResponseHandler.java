/*
 * Handles the splash screen's config request. A reply of 30 '@'-separated fields is written into
 * SharedPreferences through splash.prefsEditor. Empty fields fall back to string resources or to
 * fixed defaults. The saved flags then set the app-open ad unit, start ad preloads and may show a
 * splash ad. Success, a parse exception and a failed request all end in splash.scheduleLaunch, so
 * the app always moves on.
 */
package app.navigation.packs;

import app.navigation.navigationanimation.App;
import app.navigation.navigationanimation.R;
import app.navigation.navigationanimation.SplashScreen;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class ConfigResponseHandler extends AsyncHttpResponseHandler {
    public final SplashScreen splash;

    public ConfigResponseHandler(SplashScreen splashScreen) {
        splash = splashScreen;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        try {
            String result = new String(responseBody);
            // Field positions are fixed, 0 to 29. The limit -1 keeps trailing empty fields, so
            // "true@id@" yields 3 parts. Any reply with fewer than 30 parts throws at its first
            // missing index. That exception skips apply below and goes straight to launch.
            String[] parts = result.split("@", -1);
            // Fields are trimmed before the empty checks, so a field of " " gets the default.
            for (int i = 0; i < parts.length; i++) parts[i] = parts[i].trim();
            // Boolean.parseBoolean is true only for "true" in any case, so a field of "yes" or "1"
            // stores false, the same as an empty field.
            if (parts[0].length() > 0) {
                splash.prefsEditor.putBoolean("isSplash", Boolean.parseBoolean(parts[0].trim()));
            } else {
                splash.prefsEditor.putBoolean("isSplash", false);
            }
            // Ad id fields store non-empty text as is and otherwise use the matching string
            // resource, so the app always has some id.
            if (parts[1].length() > 0) {
                splash.prefsEditor.putString("ABan", parts[1].trim());
            } else {
                splash.prefsEditor.putString("ABan", splash.getResources().getString(R.string.banner));
            }
            if (parts[2].length() > 0) {
                splash.prefsEditor.putString("AFull", parts[2].trim());
            } else {
                splash.prefsEditor.putString("AFull", splash.getResources().getString(R.string.full));
            }
            if (parts[3].length() > 0) {
                splash.prefsEditor.putString("ANat", parts[3].trim());
            } else {
                splash.prefsEditor.putString("ANat", splash.getResources().getString(R.string.nativead));
            }
            if (parts[4].length() > 0) {
                splash.prefsEditor.putString("ARew", parts[4].trim());
            } else {
                splash.prefsEditor.putString("ARew", splash.getResources().getString(R.string.rew));
            }
            if (parts[5].length() > 0) {
                // The show flags at 5 to 8 and 13 to 17 follow the same rule: only a literal
                // "true" turns them on.
                splash.prefsEditor.putBoolean("isABanShow", Boolean.parseBoolean(parts[5].trim()));
            } else {
                splash.prefsEditor.putBoolean("isABanShow", false);
            }
            if (parts[6].length() > 0) {
                splash.prefsEditor.putBoolean("isAFullShow", Boolean.parseBoolean(parts[6].trim()));
            } else {
                splash.prefsEditor.putBoolean("isAFullShow", false);
            }
            if (parts[7].length() > 0) {
                splash.prefsEditor.putBoolean("isANatShow", Boolean.parseBoolean(parts[7].trim()));
            } else {
                splash.prefsEditor.putBoolean("isANatShow", false);
            }
            if (parts[8].length() > 0) {
                splash.prefsEditor.putBoolean("isARewShow", Boolean.parseBoolean(parts[8].trim()));
            } else {
                splash.prefsEditor.putBoolean("isARewShow", false);
            }
            if (parts[9].length() > 0) {
                splash.prefsEditor.putString("FBan", parts[9].trim());
            } else {
                splash.prefsEditor.putString("FBan", splash.getResources().getString(R.string.fbanner));
            }
            if (parts[10].length() > 0) {
                splash.prefsEditor.putString("FFull", parts[10].trim());
            } else {
                splash.prefsEditor.putString("FFull", splash.getResources().getString(R.string.ffull));
            }
            if (parts[11].length() > 0) {
                splash.prefsEditor.putString("FNatBan", parts[11].trim());
            } else {
                splash.prefsEditor.putString("FNatBan", splash.getResources().getString(R.string.fnatbanner));
            }
            if (parts[12].length() > 0) {
                splash.prefsEditor.putString("FNat", parts[12].trim());
            } else {
                splash.prefsEditor.putString("FNat", splash.getResources().getString(R.string.fnat));
            }
            if (parts[13].length() > 0) {
                splash.prefsEditor.putBoolean("isFBanShow", Boolean.parseBoolean(parts[13].trim()));
            } else {
                splash.prefsEditor.putBoolean("isFBanShow", false);
            }
            if (parts[14].length() > 0) {
                splash.prefsEditor.putBoolean("isFFullShow", Boolean.parseBoolean(parts[14].trim()));
            } else {
                splash.prefsEditor.putBoolean("isFFullShow", false);
            }
            if (parts[15].length() > 0) {
                splash.prefsEditor.putBoolean("isFNatBanShow", Boolean.parseBoolean(parts[15].trim()));
            } else {
                splash.prefsEditor.putBoolean("isFNatBanShow", false);
            }
            if (parts[16].length() > 0) {
                splash.prefsEditor.putBoolean("isFNatShow", Boolean.parseBoolean(parts[16].trim()));
            } else {
                splash.prefsEditor.putBoolean("isFNatShow", false);
            }
            if (parts[17].length() > 0) {
                splash.prefsEditor.putBoolean("isListNat", Boolean.parseBoolean(parts[17].trim()));
            } else {
                splash.prefsEditor.putBoolean("isListNat", false);
            }
            if (parts[18].length() > 0) {
                splash.prefsEditor.putString("DisListNat", parts[18].trim());
            } else {
                // The display fields 18, 20 and 22 use "none" when empty instead of a resource.
                splash.prefsEditor.putString("DisListNat", "none");
            }
            if (parts[19].length() > 0) {
                splash.prefsEditor.putBoolean("isDispFull", Boolean.parseBoolean(parts[19].trim()));
            } else {
                splash.prefsEditor.putBoolean("isDispFull", false);
            }

            if (parts[20].length() > 0) {
                splash.prefsEditor.putString("DispFull", parts[20].trim());
            } else {
                splash.prefsEditor.putString("DispFull", "none");
            }
            if (parts[21].length() > 0) {
                splash.prefsEditor.putBoolean("isDispNat", Boolean.parseBoolean(parts[21].trim()));
            } else {
                splash.prefsEditor.putBoolean("isDispNat", false);
            }
            if (parts[22].length() > 0) {
                splash.prefsEditor.putString("DispNat", parts[22].trim());
            } else {
                splash.prefsEditor.putString("DispNat", "none");
            }


            if (parts[23].length() > 0) {
                splash.prefsEditor.putBoolean("isCreate", Boolean.parseBoolean(parts[23].trim()));
            } else {
                splash.prefsEditor.putBoolean("isCreate", false);
            }
            if (parts[24].length() > 0) {
                splash.prefsEditor.putBoolean("isExport", Boolean.parseBoolean(parts[24].trim()));
            } else {
                splash.prefsEditor.putBoolean("isExport", false);
            }

            if (parts[25].length() > 0) {
                splash.prefsEditor.putBoolean("isAdmobPreLoad", Boolean.parseBoolean(parts[25].trim()));
            } else {
                splash.prefsEditor.putBoolean("isAdmobPreLoad", false);
            }
            if (parts[26].length() > 0) {
                splash.prefsEditor.putBoolean("isFbPreLoad", Boolean.parseBoolean(parts[26].trim()));
            } else {
                splash.prefsEditor.putBoolean("isFbPreLoad", false);
            }
            if (parts[27].length() > 0) {
                splash.prefsEditor.putString("WatchReward", parts[27].trim());
            } else {
                // An empty field 27 stores the fixed text "nowatch".
                splash.prefsEditor.putString("WatchReward", "nowatch");
            }
            // This check is the same as the length checks above, because every part was already
            // trimmed.
            if (!parts[28].trim().equals("")) {
                splash.prefsEditor.putString("AppOpenId", parts[28].trim());
            } else {
                splash.prefsEditor.putString("AppOpenId", splash.getResources().getString(R.string.AppOpenId));
            }

            if (!parts[29].trim().equals("")) {
                splash.prefsEditor.putBoolean("isShowAppOpen", Boolean.parseBoolean(parts[29].trim()));
            } else {
                splash.prefsEditor.putBoolean("isShowAppOpen", false);
            }
            // apply updates the in-memory values at once, so the prefs reads below see this
            // reply's values.
            splash.prefsEditor.apply();
            splash.prefsEditor.commit();
            if (splash.prefs.getBoolean("isShowAppOpen", false)) {
                // This compares the raw field 28, not the stored id. With an empty field, the
                // resource id is set unless the current id is already "".
                if (!(App.appOpenManager.getAdUnitId().equals(parts[28]))) {
                    App.appOpenManager.setAdUnitId(splash.prefs.getString("AppOpenId", splash.getResources().getString(R.string.AppOpenId)));
                }

            } else {
                // Turning app-open ads off sets the ad unit id to "".
                App.appOpenManager.setAdUnitId("");
            }
            if (splash.prefs.getBoolean("isFbPreLoad", false)) {
                splash.adManager.preloadFacebookAd(splash.getApplicationContext());
            }
            // The true default is never used here, because isAdmobPreLoad was written and applied
            // above.
            if(splash.prefs.getBoolean("isAdmobPreLoad", true)){
                splash.adManager.preloadAdmobAd(splash.getApplicationContext());
            }
            if (splash.prefs.getBoolean("isSplash", false)) {
                // The splash ad is requested before scheduleLaunch, which runs next in any case.
                splash.adManager.showSplashAd(splash, splash.getApplicationContext());
            }
            splash.scheduleLaunch();
        } catch (Exception io) {
            // Any exception, such as an index past the last part, still launches the app. The
            // prefs keep their values from before this reply.
            splash.scheduleLaunch();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A failed request leaves every stored setting unchanged and just launches.
        splash.scheduleLaunch();
    }
}
