/*
 * Robolectric tests of MainActivity against a StubServer on localhost port 8089, whose address is
 * stored in the default preferences before each test. The tests cover the pack list, ad rows, the
 * error and refresh paths, restoring after recreation, the service toggle, the drawer items, the
 * rate dialog and device-specific dialogs. Fetches run on real background threads, so await polls
 * a condition while advancing the main looper, and gives up after ten seconds.
 */
package app.navigation.navigationanimation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import app.navigation.packs.PackListAdapter;
import com.kobakei.ratethisapp.RateThisApp;
import stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Holds a generated animation.json for the test that serves its own pack list.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    private SharedPreferences defaults;

    @Before
    public void setUp() {
        ShadowBuild.setFingerprint("generic/sdk_phone"); // an emulator build: the code counts a navigation bar
        defaults = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The activity fetches from this base URL; tests that start no server on port 8089 see the
        // fetch fail.
        defaults.edit().putString("getpackNamesss", "http://127.0.0.1:8089/test/").commit();
        // Clears the library's static record of a shown dialog, so a dialog from an earlier test
        // cannot satisfy a later assertion.
        RateThisApp.shownDialog = null;
    }

    @After
    public void tearDown() {
        // Stops the server so the next test can bind port 8089 again; the field is null when no
        // server was started or a test already stopped it.
        if (server != null) server.stop();
    }

    /**
     * Sleeping gives the background fetch time to run, and idleFor then runs whatever it posted
     * plus any delayed main-looper tasks due within 50 ms.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void awaitRows(MainActivity a, int rows) throws InterruptedException {
        // A list counts as loaded when the adapter is set, the list is visible, the loading view
        // is gone and the given number of rows are laid out as child views.
        await(() -> a.adapter != null && a.recyclerView.getVisibility() == View.VISIBLE
                && a.loadingLayout.getVisibility() == View.GONE && a.recyclerView.getChildCount() == rows);
    }

    /**
     * Returns the intent that the click started; pass null for opens when the intent names no
     * component, such as a chooser or a store link.
     */
    private static Intent click(MainActivity a, int id, Class<?> opens) {
        a.findViewById(id).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        if (opens != null) assertEquals(opens.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void listsPacksOpensOneTogglesTheServiceOpensDrawerItemsAndOffersRating() throws Exception {
        server = StubServer.start(new File("stubs/content"), 8089);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitRows(a, 2);
        SharedPreferences positions = a.getSharedPreferences("positions", 0);
        // The "tour" flag reads 1 once the list has loaded.
        assertEquals(1, positions.getInt("tour", 0));
        a.recyclerView.getChildAt(1).performClick();
        Intent pack = shadowOf(a).getNextStartedActivity();
        assertEquals(PackAnimationsActivity.class.getName(), pack.getComponent().getClassName());
        // The second row's extras, joined with spaces, must match the Bars pack from the stub
        // content.
        assertEquals("2 bars #4CAF50 free Bars", pack.getStringExtra("pack_id") + " " + pack.getStringExtra("tag") + " "
                + pack.getStringExtra("color") + " " + pack.getStringExtra("type") + " " + pack.getStringExtra("pack_name"));

        // Switching on starts ButtonService, sets "active" in both preference files and sends a
        // "playNavAnim" broadcast.
        a.toggleSwitch.performClick();
        assertEquals(ButtonService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        assertTrue(a.toggleSwitch.isChecked() && positions.getBoolean("active", false) && defaults.getBoolean("active", false));
        assertEquals("playNavAnim", shadowOf(a).getBroadcastIntents().get(0).getAction());
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(a, ButtonService.class);
        // The shadow activity manager reports ButtonService as running; clicking the heading then
        // stops the service and clears "active" in both files.
        shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        a.headingText.performClick();
        assertEquals(ButtonService.class.getName(), shadowOf(a).getNextStoppedService().getComponent().getClassName());
        assertFalse(a.toggleSwitch.isChecked() || positions.getBoolean("active", true) || defaults.getBoolean("active", true));

        click(a, R.id.navigation_item_settings, SettingsActivity.class);
        click(a, R.id.navigation_item_about, PrivacyPolicyActivity.class);
        click(a, R.id.add_custome, CustomeActivity.class);
        // The share item starts a chooser; the real share intent with the text sits inside it as
        // EXTRA_INTENT.
        Intent share = click(a, R.id.navigation_item_help, null).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(a.getString(R.string.tellafriend) + "\nhttps://play.google.com/store/apps/details?id=" + a.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("market://details?id=" + a.getPackageName(), click(a, R.id.navigation_item_rate, null).getDataString());
        // With the drawer closed, Back shows the rate dialog instead of leaving.
        a.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anAdRowFollowsEveryFifthPackWhenDisListNatIsNotNone() throws Exception {
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < 7; i++) { // the last pack lacks its thumb: only the whole packs before it stand
            json.append(i == 0 ? "" : ",").append(String.format(
                    "{'name':'P%d','id':'%d','type':'free','tag':'t','likes':'0','color':'#000000'%s}", i, i, i < 6 ? ",'thumb':'x.png'" : ""));
        }
        // The pack list uses single-quoted JSON; seven packs P0 to P6, where P6 has no thumb.
        Files.write(tmp.getRoot().toPath().resolve("animation.json"), ("{'animations':[" + json + "]}").getBytes());
        server = StubServer.start(tmp.getRoot(), 8089);
        // Any DisListNat value other than none turns on ad rows; "admob" is one such value.
        defaults.edit().putString("DisListNat", "admob").commit();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> a.adapter != null);
        // The adapter's names put an "ads" entry after P0 and another after P5.
        assertEquals("[P0, ads, P1, P2, P3, P4, P5, ads]", a.adapter.packNames.toString());
        // Even with the list shown, the incomplete pack leaves the error view visible as well.
        assertEquals(View.VISIBLE, a.errorLayout.getVisibility());
        awaitRows(a, a.layoutManager.findLastVisibleItemPosition() + 1);
        // Row 1 is an ad row, which hides the pack background, while row 0 is a pack row, which
        // hides the ad container.
        assertEquals(View.GONE, a.recyclerView.getChildAt(1).findViewById(R.id.item_bg).getVisibility());
        assertEquals(View.GONE, a.recyclerView.getChildAt(0).findViewById(R.id.ads_container).getVisibility());
    }

    @Test
    public void failedFetchShowsErrorRefreshRecoversAndSwipeSlidesRowsOutBeforeRefetching() throws Exception {
        // No server is running yet, so this first fetch fails and the error view appears.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> a.errorLayout.getVisibility() == View.VISIBLE);
        server = StubServer.start(new File("stubs/content"), 8089);
        // Refresh fetches again, now that the server answers.
        a.refreshButton.performClick();
        awaitRows(a, 2);
        assertEquals(View.GONE, a.errorLayout.getVisibility());

        PackListAdapter before = a.adapter;
        // RefreshListener is an inner class, so it is built on this activity and called directly,
        // as a swipe would.
        a.new RefreshListener(a).onRefresh();
        // the rows slide out first: the list stays until the last slide ends, then it is fetched anew
        assertEquals(View.VISIBLE, a.recyclerView.getVisibility());
        assertEquals(2, a.adapter.getItemCount());
        await(() -> a.adapter != before);
        awaitRows(a, 2);
    }

    @Test
    public void recreationKeepsTheResponse() throws Exception {
        server = StubServer.start(new File("stubs/content"), 8089);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        awaitRows(controller.get(), 2);
        // The server is stopped before recreation so that a new fetch cannot supply the rows.
        server.stop();
        server = null;
        controller.recreate(); // with the server down, the rows can only come from the saved response
        assertEquals("[Circles, Bars]", controller.get().adapter.packNames.toString());
    }

    @Test
    public void backClosesTheDrawerElseShowsTheRateDialogWhoseButtonsStoreTheChoice() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = a.findViewById(R.id.MyToolbar);
        // The toolbar's ImageButton is the navigation icon, and clicking it opens the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        // Robolectric draws no frames: computeScroll moves the drawer as a frame would
        await(() -> { a.drawerLayout.computeScroll(); return a.drawerLayout.isDrawerOpen(GravityCompat.START); });
        a.onBackPressed();
        await(() -> { a.drawerLayout.computeScroll(); return !a.drawerLayout.isDrawerOpen(GravityCompat.START); });
        // Back with the drawer open only closes the drawer; no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());

        SharedPreferences rate = a.getSharedPreferences("RateThisApp", 0);
        a.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        a.onBackPressed(); // not stacked while one shows
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // "Later" stores an ask-later time, resets the launch count to 0 and does not opt out.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rate.getLong("rta_ask_later_date", 0) > 0 && rate.getInt("rta_launch_times", -1) == 0);
        assertFalse(rate.getBoolean("rta_opt_out", false));

        // "No" stores the opt-out flag.
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rate.getBoolean("rta_opt_out", false));

        // The positive button opens the app's store details page.
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith("details?id=" + a.getPackageName()));
    }

    @Test
    public void noNavbarAndLgeDialogsShowUnderTheirConditions() {
        // A non-emulator fingerprint with the LGE manufacturer makes setup show both the LGE
        // dialog and the no-navigation-bar dialog.
        ShadowBuild.setFingerprint("google/phone");
        ShadowBuild.setManufacturer("LGE");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AppCompatCheckBox) a.lgeDialog.findViewById(R.id.donotshow)).setChecked(true);
        // OK with "do not show" ticked closes the LGE dialog and stores "donotshow" as 1.
        a.lgeDialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(a.lgeDialog.isShowing());
        assertEquals(1, a.getSharedPreferences("positions", 0).getInt("donotshow", 0));
        assertTrue(a.noNavbarDialog.isShowing());
        // The upgrade button in the no-navigation-bar dialog finishes the activity.
        a.noNavbarDialog.findViewById(R.id.btn_upgrade).performClick();
        assertTrue(a.isFinishing());
    }
}
