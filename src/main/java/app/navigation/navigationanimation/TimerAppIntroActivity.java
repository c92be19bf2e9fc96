/*
 * Shows a permission intro built only from the slides still needed, and records when it is done.
 * onCreate resets the background choice in the "positions" preferences and broadcasts
 * setCustomeBg. It then adds a storage, an accessibility and an overlay slide, each only when that
 * permission is missing, and always a final slide. When the user passes the last slide,
 * onLastSlidePassed sets AppIntro in the default preferences, which SplashScreen checks before
 * choosing a screen, and opens MainActivity.
 */
package app.navigation.navigationanimation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import agency.tango.materialintroscreen.MaterialIntroActivity;
import app.navigation.packs.AccessibilityPermissionSlide;
import app.navigation.packs.FinalSlide;
import app.navigation.packs.OverlayPermissionSlide;
import app.navigation.packs.StoragePermissionSlide;

public class TimerAppIntroActivity extends MaterialIntroActivity {

    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        SharedPreferences positionsPrefs = getSharedPreferences("positions", Context.MODE_PRIVATE);
        SharedPreferences.Editor positionsEditor = positionsPrefs.edit();
        // Every entry to the intro writes these two values and commits them before broadcasting,
        // so a receiver of setCustomeBg reads the new values.
        positionsEditor.putInt("CurruntBg", 1);
        positionsEditor.putInt("Colorbg", 0);
        positionsEditor.commit();

        Intent i = new Intent();
        i.setAction("setCustomeBg");
        sendBroadcast(i);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !StoragePermissionSlide.isGranted(this)) {
            addSlide(new StoragePermissionSlide());
        }

        // Same check as SplashScreen.isAccessibilityServiceEnabled, written inline. The slide is
        // added unless ACCESSIBILITY_ENABLED is 1 and the package/class id of BackKeyService
        // appears in the colon-separated enabled list.
        int accessibilityEnabled = 0;
        final String service = getPackageName() + "/" + BackKeyService.class.getCanonicalName();

        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        boolean accessibilityFound = false;

        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(
                    getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    if (accessibilityService.equalsIgnoreCase(service)) {
                        accessibilityFound = true;
                        break;
                    }
                }
            }
        }

        if (!accessibilityFound)
            addSlide(new AccessibilityPermissionSlide());

        // Below API 23 the manifest permission already allows the overlay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            addSlide(new OverlayPermissionSlide());
        }


        // Added unconditionally, so the intro has at least one slide even when every permission is
        // already granted.
        addSlide(new FinalSlide());
    }


    @Override
    public void onLastSlidePassed() {
        // commit writes AppIntro synchronously before MainActivity starts, and finish closes the
        // intro so back does not return to it.
        prefsEditor.putBoolean("AppIntro", true);
        prefsEditor.commit();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }


}
