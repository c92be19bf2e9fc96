package app.navigation.navigationanimation;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.open.AppOpenManager;

import d.c.d.b_2;

import e.e.b.a.a.f_2;
import e.e.b.a.a.o;
import e.e.b.a.a.q;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Application entry point. It creates the shared AppOpenManager that other code reaches through
 * the static field.
 */
public class App extends Application {

    public static AppOpenManager appOpenManager;
    public SharedPreferences preferences;
    @Override
    public void onCreate() {
        super.onCreate();

        // Arrays.asList() with no arguments gives an empty list, so no test device ids are passed
        // on.
        ArrayList<String> testDeviceIds = new ArrayList<>(Arrays.asList());
        o.i(new q(-1, -1, null, testDeviceIds));

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // A stored "AppOpenId" preference takes priority; the string resource is used only when
        // none is saved.
        appOpenManager = new AppOpenManager(App.this, b_2.a,
                preferences.getString("AppOpenId", getResources().getString(R.string.AppOpenId)),new f_2.a_2().a(),1);

      

    }
}
