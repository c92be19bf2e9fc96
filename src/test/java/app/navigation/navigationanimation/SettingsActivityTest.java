/*
 * One test seeds the settings in the "positions" and "nav_key" preferences, checks that each
 * control shows them, then changes each control and checks what it stores. The controls are
 * animation speed, press mode, color with a reset and a swatch picker, start on boot, and the
 * margin buttons, which repeat while held. Back then finishes with a cancelled result.
 */
package app.navigation.navigationanimation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Walks the view tree depth first and gathers clickable views that are not Buttons, which
     * leaves the picker's swatches and skips the dialog's own buttons; they are found in tree
     * order.
     */
    private static void swatches(View view, List<View> found) {
        if (view.hasOnClickListeners() && !(view instanceof Button)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) swatches(((ViewGroup) view).getChildAt(i), found);
        }
    }

    private static void touch(View view, int action) {
        // A single-pointer event at (1,1) with no meta state; only its action matters to the
        // buttons.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void restoresAndStoresEachControl() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("positions", 0);
        prefs.edit().putString("anim_speed", "2.5").putString("anim_press", "1")
                .putString("animColor", "" + Color.BLUE).putString("marginTop", "3").commit();
        app.getSharedPreferences("nav_key", 0).edit().putBoolean("start on boot", false).commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // Speed steps are 0.5 apart, and progress p means (p + 1) × 0.5: "2.5" shows as 4, and
        // moving to 5 stores "3.0".
        assertEquals(4, activity.speedBar.getProgress());
        assertEquals(1, activity.spinner.getSelectedItemPosition());
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY), activity.ivColor.getColorFilter());
        assertFalse(activity.start_switch.isChecked());

        activity.speedBar.setProgress(5);
        assertEquals("3.0", prefs.getString("anim_speed", ""));
        activity.spinner.setSelection(0);
        // The selection callback runs from the main looper, so it must be idled before the stored
        // value changes.
        ShadowLooper.idleMainLooper();
        assertEquals("0", prefs.getString("anim_press", ""));
        activity.start_switch.performClick();
        assertTrue(app.getSharedPreferences("nav_key", 0).getBoolean("start on boot", false));

        // Reset stores "-1" as the color.
        activity.reset.performClick();
        assertEquals("-1", prefs.getString("animColor", ""));
        activity.ivColor.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<View> found = new ArrayList<>();
        swatches(dialog.getWindow().getDecorView(), found);
        found.get(5).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        int picked = Integer.parseInt(prefs.getString("animColor", ""));
        // Swatch 5 plus OK stores a real color in place of -1, and the preview shows it as a
        // multiply filter.
        assertNotEquals(-1, picked);
        assertEquals(new PorterDuffColorFilter(picked, PorterDuff.Mode.MULTIPLY), activity.ivColor.getColorFilter());

        // held: one step at once, one after 400 ms, then one every 100 ms until released
        touch(activity.down, MotionEvent.ACTION_DOWN);
        // Pressing down adds one step at once, taking marginTop from 3 to 4.
        assertEquals("4", prefs.getString("marginTop", ""));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals("5", prefs.getString("marginTop", ""));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // At 400 ms it reaches 5, then two more 100 ms repeats within the next 200 ms reach 7.
        assertEquals("7", prefs.getString("marginTop", ""));
        touch(activity.down, MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Once released, no more repeats arrive.
        assertEquals("7", prefs.getString("marginTop", ""));
        touch(activity.left, MotionEvent.ACTION_DOWN);
        touch(activity.left, MotionEvent.ACTION_UP);
        // With no stored marginLeft, one press of left stores "-1".
        assertEquals("-1", prefs.getString("marginLeft", ""));
        // Five "playNavAnim" broadcasts equal the four steps of down plus the one step of left.
        assertEquals(5, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "playNavAnim".equals(i.getAction())).count());

        activity.onBackPressed();
        // Back leaves the result as cancelled and finishes.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
