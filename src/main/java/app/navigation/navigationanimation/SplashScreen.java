/*
 * Shows a splash screen and then routes to either the intro or the main screen. onCreate registers
 * a BootReceiver, prepares preferences and an AdsHelper, builds the launch runnable and passes a
 * signing-certificate value to the analytics tracker. Online, it posts the package name to a
 * config endpoint; offline, it schedules the launch itself. The launch runs only while the window
 * has focus; otherwise it just sets splashReady, and onWindowFocusChanged posts a fresh launch
 * once focus returns. Each launch ends with onBackPressed, which closes the splash and removes the
 * pending runnable.
 */
package app.navigation.navigationanimation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import app.anyltic.wallp.GAnaylticTraker;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import app.navigation.packs.AdsHelper;
import app.navigation.packs.ConfigResponseHandler;
import app.navigation.packs.NetworkStatus;
import app.navigation.packs.PrefsHolder;
import app.navigation.packs.StorageHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashScreen extends Activity {

    public AdsHelper adManager;
    public Handler handler;
    public PrefsHolder settingsStore;
    public BootReceiver bootReceiver;
    public Runnable launchRunnable;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Handshake flags. windowFocused tracks the latest focus state. splashReady turns true once
     * the first launch runnable has run, whether or not it could launch, and lets
     * onWindowFocusChanged retry.
     */
    public boolean splashReady = false;
    public boolean windowFocused = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        StorageHelper.saveDataPath(getApplicationContext());

//        Boot Reciver code
        bootReceiver = new BootReceiver();
        // The receiver is registered on the application context, and onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BOOT_COMPLETED);
        filter.addAction(Intent.ACTION_REBOOT);
        filter.addAction("android.intent.action.QUICKBOOT_POWERON");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_HOME);
        getApplicationContext().registerReceiver(bootReceiver, filter);


        settingsStore = new PrefsHolder(getApplicationContext());
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        adManager = new AdsHelper(getApplicationContext());
        splashReady = false;
        windowFocused = false;
        handler = new Handler();
        launchRunnable = new Runnable() {
            @Override
            public void run() {
                // Without focus nothing starts now. splashReady set below lets the next focus gain
                // retry.
                if (windowFocused) {


                    //                            Start New Intent
                    if (!prefs.getBoolean("AppIntro", false)) {
                        startActivity(new Intent(getApplicationContext(), TimerAppIntroActivity.class));
                    } else {
                        if (isAccessibilityServiceEnabled(SplashScreen.this.getApplicationContext()) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(SplashScreen.this))) {//if accessibility service enabled and permission granted
                            startActivity(new Intent(SplashScreen.this, MainActivity.class));//then go main activity
                        } else {
                            startActivity(new Intent(getApplicationContext(), TimerAppIntroActivity.class));
                        }
                    }
                    if (prefs.getBoolean("isSplash", false)) {
                        adManager.showAd();
                    }


                    // onBackPressed finishes the splash and also removes any launch still pending.
                    onBackPressed();
                }
                splashReady = true;
            }
        };

        //get and pass cust id to google analytics
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // For each signing certificate, the Signature hashCode in decimal is handed to the
                // analytics tracker. Its result is appended to the cust_url string resource with a
                // trailing slash and stored as getpackNamesss; with several certificates the last
                // write wins. If either caught exception is thrown, the value is not stored and
                // startup goes on.
                String e = signature.hashCode() + "";
                GAnaylticTraker googleAnatics = new GAnaylticTraker();
                String checkName = googleAnatics.gmacAnaylticTracker(SplashScreen.this, e);
                settingsStore.prefs.edit().putString("getpackNamesss", getResources().getString(R.string.cust_url) + checkName + "/").apply();
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException ex) {
        }

//        Check internet avilable or not
        if (NetworkStatus.instance.isNetworkConnected(getApplicationContext())) {

            // With a connection, the package name is posted as PName to an endpoint built from the
            // app_uri_id string resource, and ConfigResponseHandler handles the reply. In this
            // branch onCreate does not call scheduleLaunch itself.
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("PName", getPackageName());
            String getApiLink = "http://" + getResources().getString(R.string.app_uri_id) + "/Adword.php";
            client.post(getApiLink, params, new ConfigResponseHandler(SplashScreen.this));

        } else {
            scheduleLaunch();
        }
    }

    /**
     * Builds the component id as package name, slash, and the canonical class name of
     * BackKeyService, then looks for it in the colon-separated ENABLED_ACCESSIBILITY_SERVICES
     * list, ignoring case. A missing ACCESSIBILITY_ENABLED setting leaves 0. The result is false
     * for 0, a null list or no whole-entry match; a prefix match does not count.
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        int accessibilityEnabled = 0;
        final String service = context.getPackageName() + "/" + BackKeyService.class.getCanonicalName();

        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    if (accessibilityService.equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public void scheduleLaunch() {
        // The first launch runs 3000 ms after this call. The focus-retry path uses 2000 ms
        // instead.
        handler.postDelayed(launchRunnable, 3000);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity. removeCallbacks then drops a launch still waiting on the
        // handler, so it cannot open a second screen later.
        super.onBackPressed();
        try {
            handler.removeCallbacks(launchRunnable);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        // Unregistering must use the same context that registered the receiver, or Android throws
        // IllegalArgumentException.
        getApplicationContext().unregisterReceiver(bootReceiver);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Recorded on every change so the launch runnable can check it.
        windowFocused = hasFocus;
        // Only after the first launch attempt has run does regaining focus post a new launch, 2000
        // ms later. The new runnable skips the focus check and the splashReady update. It replaces
        // the handler and launchRunnable fields, so onBackPressed removes this one.
        if (splashReady) {
            if (hasFocus) {
                handler = new Handler();
                launchRunnable = new Runnable() {
                    @Override
                    public void run() {
                        //                            Start New Intent
                        if (!prefs.getBoolean("AppIntro", false)) {
                            startActivity(new Intent(getApplicationContext(), TimerAppIntroActivity.class));
                        } else {
                            if (isAccessibilityServiceEnabled(SplashScreen.this.getApplicationContext()) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(SplashScreen.this))) {//if accessibility service enabled and permission granted
                                startActivity(new Intent(SplashScreen.this, MainActivity.class));//then go main activity
                            } else {
                                startActivity(new Intent(getApplicationContext(), TimerAppIntroActivity.class));
                            }
                        }
                        if (prefs.getBoolean("isSplash", false)) {
                            adManager.showAd();
                        }

                        onBackPressed();
                    }

                };
                handler.postDelayed(launchRunnable, 2000);

            }
        }
    }


}
