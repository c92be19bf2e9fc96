/*
 * Robolectric tests of the ButtonService overlay. Setup points datapath at a data folder, writes
 * the chosen pack, colour, speed and margins as string preferences, and stores anim.json as Base64
 * of a stub Lottie file. The tests check the overlay window's size and position, that the
 * animation plays tinted and at the stored speed, how each broadcast changes the overlay, which
 * close-system-dialogs reasons play for each anim_press value, and how the boot and restarter
 * receivers, task removal and destroy start, schedule or stop the service. Playback is detected by
 * a new child view on animationRoot.
 */
package app.navigation.navigationanimation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import org.robolectric.RuntimeEnvironment;

import app.emojipicker.SettingsDbHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ButtonServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Files under this folder are reached through datapath plus the fn extra.
     */
    private final File data = new File(app.getFilesDir(), "data");

    /**
     * Writes stub n as Base64 text, the format PayloadCodec decodes, creating the parent folders
     * first.
     */
    private static void put(File f, int n) throws Exception {
        f.getParentFile().mkdirs();
        byte[] json = Files.readAllBytes(new File("stubs/content/1/anim_" + n + ".json").toPath());
        Files.write(f.toPath(), Base64.encode(json, Base64.DEFAULT));
    }

    @Before
    public void setUp() throws Exception {
        SettingsDbHelper.instance = null;
        // Registers the app's PreferenceProvider under that authority so reads through it work in
        // the test.
        Robolectric.setupContentProvider(PreferenceProvider.class, "app.navigation.navigationanimation");
        // Trailing slash so relative names such as circles/anim_2.json append directly.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("datapath", data.getPath() + "/").commit();
        // All values are strings: the colour is its decimal int, speed 2, top margin 10 and left
        // margin 5.
        positions().edit().putString("axnydts", "circles_1").putString("animColor", "" + Color.GREEN)
                .putString("anim_speed", "2").putString("marginTop", "10").putString("marginLeft", "5").commit();
        // Stub 1 is the one whose nm is slide.
        put(new File(app.getFilesDir(), "anim.json"), 1);
    }

    private SharedPreferences positions() {
        return app.getSharedPreferences("positions", Context.MODE_PRIVATE);
    }

    private static LottieAnimationView shown(ButtonService s) throws Exception {
        // Polls for up to 5 s because the composition can arrive after further looper turns;
        // returns null when animationRoot has no child.
        shadowOf(Looper.getMainLooper()).idle();
        LottieAnimationView v = (LottieAnimationView) s.animationRoot.getChildAt(0);
        for (long end = System.currentTimeMillis() + 5000; v != null && v.getComposition() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return v;
    }

    /** Sends a broadcast and tells whether it put a new animation on the overlay. */
    private static boolean plays(ButtonService s, Intent intent) throws Exception {
        // A new view means an animation was added; the same view means the broadcast played
        // nothing.
        View before = s.animationRoot.getChildAt(0);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        return shown(s) != before;
    }

    @Test
    public void startAddsOverlayAndPlaysChosenAnimationWithColourAndSpeed() throws Exception {
        ButtonService s = Robolectric.buildService(ButtonService.class).create().startCommand(0, 1).get();
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(wm.getViews().contains(s.overlayView));
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) s.overlayView.getLayoutParams();
        // Worked example: with a navigation bar of 48 px, the window is screen-wide, 48 px tall,
        // at y = -48 - 10 = -58 and x = 5.
        int nav = ButtonService.getNavigationBarHeight(app.getResources());
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, lp.width);
        assertEquals(nav, lp.height);
        assertEquals(-nav - 10, lp.y);
        assertEquals(5, lp.x);
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, lp.gravity);

        LottieAnimationView v = shown(s);
        assertNotNull(v.getComposition());
        assertEquals("slide", s.animationJson.getString("nm"));
        // played through on its own once the composition was set
        assertTrue(v.getProgress() > 0.9f);
        // From the stored anim_speed of 2.
        assertEquals(2f, v.getSpeed(), 0f);
        LottieDrawable d = (LottieDrawable) v.getDrawable();
        // Drawn at frame 0 into a 200x40 bitmap so the sampled pixel is the start frame.
        d.setProgress(0f);
        Bitmap bmp = Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(bmp));
        int px = bmp.getPixel(20, 20); // the blue dot multiplied by the stored green
        assertEquals(0, Color.blue(px));
        assertTrue(Color.green(px) > 100);
    }

    @Test
    public void broadcastsChangeWhatTheyShould() throws Exception {
        ButtonService s = Robolectric.buildService(ButtonService.class).create().get();
        shown(s);
        positions().edit().putString("marginTop", "11").commit(); // one tap on Down: the window moves
        assertTrue(plays(s, new Intent("playNavAnim")));
        // playNavAnim re-reads the margins, so y becomes -nav - 11.
        assertEquals(-ButtonService.getNavigationBarHeight(app.getResources()) - 11, ((WindowManager.LayoutParams) s.overlayView.getLayoutParams()).y);
        put(new File(data, "circles/anim_2.json"), 2);
        // A path inside datapath plays.
        assertTrue(plays(s, new Intent("playNavAnimT").putExtra("fn", "circles/anim_2.json")));
        put(new File(app.getFilesDir(), "outside.json"), 2);
        // The file exists, so the refusal comes from the path leaving the data folder.
        assertFalse(plays(s, new Intent("playNavAnimT").putExtra("fn", "../outside.json")));
        // With no fn extra nothing is played.
        assertFalse(plays(s, new Intent("playNavAnimT")));

        // upAnim re-reads anim.json, now stub 3, whose nm is blink.
        put(new File(app.getFilesDir(), "anim.json"), 3);
        app.sendBroadcast(new Intent("upAnim"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("blink", s.animationJson.getString("nm"));
        // ranim1 to ranim5 hold stubs 1 to 5; upRAnim reloads them all, and index 4 holds stub 5,
        // named bounce.
        for (int i = 1; i <= 5; i++) put(new File(app.getFilesDir(), "ranim" + i + ".json"), i);
        app.sendBroadcast(new Intent("upRAnim"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bounce", s.randomAnimations[4].getString("nm"));

        // CurruntBg 1 selects the plain colour from Colorbg; isEnableEmoji decides the emoji
        // view's visibility on setEmojiData.
        positions().edit().putInt("CurruntBg", 1).putInt("Colorbg", Color.MAGENTA).putBoolean("isEnableEmoji", true).commit();
        app.sendBroadcast(new Intent("setCustomeBg"));
        app.sendBroadcast(new Intent("setEmojiData"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.MAGENTA, ((ColorDrawable) s.frameLayout.getBackground()).getColor());
        assertEquals(View.VISIBLE, s.emojiView.getVisibility());
        positions().edit().putBoolean("isEnableEmoji", false).commit();
        app.sendBroadcast(new Intent("setEmojiData"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, s.emojiView.getVisibility());

        // random mode plays from the ranim files and keeps anim.json for the other modes
        positions().edit().putString("axnydts", "circlesrandom").commit();
        s = Robolectric.buildService(ButtonService.class).create().get();
        assertNotNull(shown(s).getComposition());
        assertEquals("blink", s.animationJson.getString("nm"));
        // and with no anim.json it still plays
        new File(app.getFilesDir(), "anim.json").delete();
        s = Robolectric.buildService(ButtonService.class).create().get();
        assertNotNull(shown(s).getComposition());
    }

    @Test
    public void homeKeyAndRecentAppsFollowAnimPress() throws Exception {
        ButtonService s = Robolectric.buildService(ButtonService.class).create().get();
        shown(s);
        // Each case is reason, anim_press, expected: 0 plays only for recent apps, 1 only for
        // home, 2 for both.
        String[][] cases = {{"homekey", "0", "false"}, {"homekey", "1", "true"}, {"homekey", "2", "true"},
                {"recentapps", "0", "true"}, {"recentapps", "1", "false"}, {"recentapps", "2", "true"}};
        for (String[] c : cases) {
            positions().edit().putString("anim_press", c[1]).commit();
            Intent i = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", c[0]);
            // The message names the failing case.
            assertEquals(c[0] + " " + c[1], Boolean.parseBoolean(c[2]), plays(s, i));
        }
    }

    @Test
    public void bootAndRestarterReceiversAndRestartsFollowTheFlags() throws Exception {
        // With no start on boot flag stored, the boot receiver starts the service; setting it to
        // false stops that.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(ButtonService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        app.getSharedPreferences("nav_key", 0).edit().putBoolean("start on boot", false).commit();
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());

        // While the active flags are unset, the restarter stops the service without starting it;
        // with active true in both stores it starts it.
        new SensorRestarterBroadcastReceiver().onReceive(app, new Intent());
        assertEquals(ButtonService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("active", true).commit();
        positions().edit().putBoolean("active", true).commit();
        new SensorRestarterBroadcastReceiver().onReceive(app, new Intent());
        assertEquals(ButtonService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ServiceController<ButtonService> c = Robolectric.buildService(ButtonService.class).create();
        // Removing the task schedules an alarm.
        c.get().onTaskRemoved(new Intent());
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        // Destroy must take the overlay off the window manager and, as its latest broadcast, send
        // an explicit one to SensorRestarterBroadcastReceiver.
        c.destroy();
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews().contains(c.get().overlayView));
        Intent last = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(SensorRestarterBroadcastReceiver.class.getName(), last.getComponent().getClassName());
    }
}
