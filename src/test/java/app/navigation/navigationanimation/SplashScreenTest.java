package app.navigation.navigationanimation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import stubserver.StubServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final Signature signature = new Signature("0123abcd");
    private StubServer stub;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{signature};
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        if (stub != null) stub.stop();
        if (server != null) server.stop(0);
    }

    /** Runs the splash with window focus until it starts the next screen; returns that screen's class name. */
    private static String launch() throws InterruptedException {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().windowFocusChanged(true).get();
        long end = System.currentTimeMillis() + 20000;
        while (shadowOf(splash).peekNextStartedActivity() == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    private void serve(String reply) throws Exception {
        if (server != null) server.stop(0);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        server.createContext("/Adword.php", exchange -> {
            byte[] body = reply.getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @Test
    public void launchStoresServerConfigAndBaseUrlThenOpensIntroOrMain() throws Exception {
        stub = StubServer.start(new File("stubs/content"), 8089);
        assertEquals(TimerAppIntroActivity.class.getName(), launch());
        assertEquals(app.getString(R.string.cust_url) + signature.hashCode() + "/", prefs.getString("getpackNamesss", null));
        assertTrue(prefs.getBoolean("isCreate", false));
        assertEquals("none", prefs.getString("DispFull", null));
        prefs.edit().putBoolean("AppIntro", true).commit();
        assertEquals(TimerAppIntroActivity.class.getName(), launch());
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other/x.Y:" + app.getPackageName() + "/" + BackKeyService.class.getName());
        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    public void emptyFieldsTakeDefaultsAndAdsOnStillLaunch() throws Exception {
        serve(String.join("@", Collections.nCopies(30, "")));
        launch();
        assertFalse(prefs.getBoolean("isSplash", true));
        assertEquals(app.getString(R.string.full), prefs.getString("AFull", null));
        assertEquals(app.getString(R.string.fnat), prefs.getString("FNat", null));
        assertEquals("none", prefs.getString("DisListNat", null));
        assertEquals("nowatch", prefs.getString("WatchReward", null));
        assertEquals(app.getString(R.string.AppOpenId), prefs.getString("AppOpenId", null));
        assertEquals("", App.appOpenManager.getAdUnitId());

        serve("true@b@f@n@r@true@true@true@true@fb@ff@fnb@fn@true@true@true@true@true@both@true@both@true@both"
                + "@true@true@true@true@watch@open-1@true");
        assertEquals(TimerAppIntroActivity.class.getName(), launch());
        assertTrue(prefs.getBoolean("isSplash", false));
        assertEquals("both", prefs.getString("DispFull", null));
        assertEquals("open-1", App.appOpenManager.getAdUnitId());
    }

    @Test
    public void shortReplyOrStoppedServerStillLaunch() throws Exception {
        serve("true@banner-1");
        assertEquals(TimerAppIntroActivity.class.getName(), launch());
        assertFalse(prefs.contains("isSplash"));
        server.stop(0);
        server = null;
        assertEquals(TimerAppIntroActivity.class.getName(), launch());
        assertFalse(prefs.contains("isSplash"));
    }
}
