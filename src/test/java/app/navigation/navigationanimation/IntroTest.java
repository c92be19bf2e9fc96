/*
 * Robolectric tests of the intro activity's slide flow. When permissions are missing, each
 * permission slide refuses Next with a toast until the test grants that permission through the
 * slide's grant button, and the final slide then opens MainActivity. When everything is already
 * granted, only the final slide appears. The helpers find the current slide as the first fragment
 * and the Next button by its position in the view tree.
 */
package app.navigation.navigationanimation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import app.navigation.packs.AccessibilityPermissionSlide;
import app.navigation.packs.FinalSlide;
import app.navigation.packs.OverlayPermissionSlide;
import app.navigation.packs.StoragePermissionSlide;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The current slide is taken as fragment 0, which holds only while the fragment manager keeps
     * just the shown slide first in its list.
     */
    private static Fragment slide(TimerAppIntroActivity a) {
        return a.getSupportFragmentManager().getFragments().get(0);
    }

    private static Button next(TimerAppIntroActivity a) {
        // The content root's first child must be a ViewGroup whose second child is the Next
        // button; reordering that layout breaks every test here.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        return (Button) root.getChildAt(1);
    }

    /** Clicks Next on a slide whose permission is missing: refused with its message. */
    private static void assertRefused(TimerAppIntroActivity a, Class<?> slide) {
        next(a).performClick();
        assertEquals("Grant permission to move further", ShadowToast.getTextOfLatestToast());
        assertTrue(slide.isInstance(slide(a)));
    }

    @Test
    public void firstRunAsksForEachMissingPermissionThenOpensMain() {
        // Seeds "CurruntBg" with 3, so the check that it reads 1 after setup proves the activity
        // overwrote it, along with the "setCustomeBg" broadcast.
        positions().edit().putInt("CurruntBg", 3).commit();
        // With overlay drawing refused, the overlay slide is part of the flow.
        ShadowSettings.setCanDrawOverlays(false);
        TimerAppIntroActivity a = Robolectric.buildActivity(TimerAppIntroActivity.class).setup().get();
        assertEquals(1, positions().getInt("CurruntBg", 0));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "setCustomeBg".equals(i.getAction())));

        assertRefused(a, StoragePermissionSlide.class);
        a.findViewById(R.id.btn_grant_permission).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric shows no system permission prompt, so the test grants the requested
        // permissions itself before pressing Next again.
        shadowOf(app).grantPermissions(StoragePermissionSlide.PERMISSIONS);
        next(a).performClick();

        assertRefused(a, AccessibilityPermissionSlide.class);
        a.findViewById(R.id.btn_grant_permission).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's click handler start the accessibility settings
        // screen before the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        // Accessibility counts as enabled only through these two secure settings, with the service
        // written as package name, slash, service class name.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + BackKeyService.class.getName());
        next(a).performClick();

        assertRefused(a, OverlayPermissionSlide.class);
        a.findViewById(R.id.btn_grant_permission).performClick();
        // The overlay grant button starts an activity for a result with request code 1994.
        assertEquals(1994, shadowOf(a).getNextStartedActivityForResult().requestCode);
        ShadowSettings.setCanDrawOverlays(true);
        next(a).performClick();

        assertTrue(slide(a) instanceof FinalSlide);
        // On the final slide Next starts MainActivity, stores "AppIntro" as true in the default
        // preferences and finishes the intro.
        next(a).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("AppIntro", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void everythingGrantedShowsOnlyTheFinalSlide() {
        shadowOf(app).grantPermissions(StoragePermissionSlide.PERMISSIONS);
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other/.Service:" + app.getPackageName() + "/" + BackKeyService.class.getName());
        TimerAppIntroActivity a = Robolectric.buildActivity(TimerAppIntroActivity.class).setup().get();
        // With all three conditions met, no permission slide is added: one fragment only.
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
        assertTrue(slide(a) instanceof FinalSlide);
        assertEquals("Done", next(a).getText().toString());
    }

    /**
     * The "positions" preferences file, which the intro shares with the rest of the app.
     */
    private SharedPreferences positions() {
        return app.getSharedPreferences("positions", Context.MODE_PRIVATE);
    }
}
