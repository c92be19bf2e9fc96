/*
 * Tests of the privacy policy screen with and without a network. Online, it loads an https page
 * and keeps a progress dialog up until the page finishes. Offline, it loads the policy bundled in
 * assets and shows a toast.
 */
package app.navigation.navigationanimation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private PrivacyPolicyActivity open(boolean online) {
        // A null active network is how the offline case is set up.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void onlineLoadsPolicyPageUntilFinishedAndArrowFinishes() {
        PrivacyPolicyActivity activity = open(true);
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://"));
        ProgressDialog dialog = activity.progressDialog;
        assertTrue(dialog.isShowing());
        // Robolectric's WebView loads nothing itself, so the test calls the client's
        // onPageFinished, which must dismiss the dialog.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, url);
        assertFalse(dialog.isShowing());
        assertNull(ShadowToast.getLatestToast());

        // The toolbar home arrow finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineLoadsBundledPolicyWithToast() throws Exception {
        PrivacyPolicyActivity activity = open(false);
        assertEquals("file:///android_asset/Privacypolicy.html", shadowOf(activity.webView).getLastLoadedUrl());
        // The expected toast text ends with a space.
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
        // Also checks that the bundled asset really holds the policy text the offline path shows.
        try (InputStream in = app.getAssets().open("Privacypolicy.html")) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("Navigation Animation") && html.contains("Accessibility service"));
        }
    }
}
