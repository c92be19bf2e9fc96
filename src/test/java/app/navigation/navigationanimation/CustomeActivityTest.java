/*
 * Robolectric tests of the background chooser against a stub HTTP server on port 8089. open points
 * the pack URL and datapath at the server and a temporary folder, starts the activity and waits
 * for either the list or the error view. The first test stores each kind of choice (list rows, a
 * downloaded file, a dialog colour and a cropped image) and counts one setCustomeBg broadcast per
 * choice. The second starts with no server, checks the error view and that colour and crop still
 * work, then starts the server, refreshes, and stops it again to see a failed download end in an
 * error toast.
 */
package app.navigation.navigationanimation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.emojipicker.SettingsDbHelper;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomeActivityTest {
    /**
     * Serves as datapath, so downloads and crops land here.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;

    @After
    public void stopServer() {
        // Stopping frees port 8089 for the next test; the second test may have nulled it already.
        if (server != null) server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs the looper at least once, then up to 15 s in 50 ms steps, and fails with timed out
        // if the condition never holds.
        long deadline = System.currentTimeMillis() + 15000;
        do {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < deadline);
        assertTrue("timed out", done.getAsBoolean());
    }

    private CustomeActivity open() throws InterruptedException {
        // Reset so the activity's helper is opened on this test's application.
        SettingsDbHelper.instance = null;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("getpackNamesss", "http://127.0.0.1:8089/7/")
                .putString("datapath", tmp.getRoot() + "/").commit();
        CustomeActivity activity = Robolectric.buildActivity(CustomeActivity.class).setup().get();
        // The enter-animation callback is called by hand before the wait.
        activity.onEnterAnimationComplete();
        await(() -> activity.adapter != null || activity.errorLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static View row(CustomeActivity activity, int position) {
        // Advancing the looper lets the RecyclerView lay out rows before the view holder lookup.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The cropper asks for an image, cuts the centred 9:1 band and hands the file back. */
    private void crop(CustomeActivity activity) throws Exception {
        // The cropper starts for a result and itself asks for content; a 90x30 PNG is returned to
        // it, and its result is handed back to the chooser.
        activity.fbImageView.performClick();
        Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        Intent pick = shadowOf(crop).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(90, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(activity).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    @Test
    public void listsBackgroundsAndStoresEachChoice() throws Exception {
        server = StubServer.start(new File("stubs/content"), 8089);
        CustomeActivity activity = open();
        // Rows are offset by one from items: row 2 stores bg2.jpg, the second item.
        assertEquals(Arrays.asList("bg1.png", "bg2.jpg"), activity.items);
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        SharedPreferences prefs = activity.getSharedPreferences("positions", 0);

        row(activity, 0).performClick();
        // Row 0 stores mode 1 with colour 0.
        assertEquals(1, prefs.getInt("CurruntBg", 0));
        assertEquals(0, prefs.getInt("Colorbg", -5));
        assertEquals(0, activity.adapter.selectedPosition);

        row(activity, 2).performClick();
        // The download finishes later, so this waits until mode 2 is stored.
        await(() -> prefs.getInt("CurruntBg", 0) == 2);
        assertEquals("bg2.jpg", prefs.getString("Drawablebg", ""));
        assertTrue(new File(tmp.getRoot(), "online/bg2.jpg").isFile()); // where the overlay reads it
        assertEquals(2, activity.adapter.selectedPosition);

        // Confirming the colour dialog with its initial colour stores white as mode 1 and moves
        // selectedPosition to 500, outside the three rows.
        activity.fbColorView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, prefs.getInt("CurruntBg", 0));
        assertEquals(Color.WHITE, prefs.getInt("Colorbg", 0));
        assertEquals(500, activity.adapter.selectedPosition);

        crop(activity);
        // Mode 3 with the cropped file's path: a centred 9:1 band of the 90x30 image is 90x10.
        assertEquals(3, prefs.getInt("CurruntBg", 0));
        Bitmap cropped;
        try (FileInputStream in = new FileInputStream(prefs.getString("Drawablebg", ""))) {
            cropped = BitmapFactory.decodeStream(in);
        }
        assertEquals(90, cropped.getWidth());
        assertEquals(10, cropped.getHeight());

        // Four broadcasts: row 0, row 2, colour and crop, one each.
        long broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "setCustomeBg".equals(i.getAction())).count();
        assertEquals(4, broadcasts);
    }

    @Test
    public void stoppedServerShowsErrorViewAndRefreshReloads() throws Exception {
        // No server is running, so the list load fails.
        CustomeActivity activity = open();
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        // with no list yet, a colour and a cropped image are still stored and the screen stays
        activity.fbColorView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With no list loaded, colour and crop still store their choices.
        ShadowLooper.idleMainLooper();
        assertEquals(Color.WHITE, activity.getSharedPreferences("positions", 0).getInt("Colorbg", 0));
        crop(activity);
        assertEquals(3, activity.getSharedPreferences("positions", 0).getInt("CurruntBg", 0));
        assertFalse(activity.isFinishing());

        // Starting the server and tapping refresh must load the list and hide the error view.
        server = StubServer.start(new File("stubs/content"), 8089);
        activity.refreshButton.performClick();
        await(() -> activity.adapter != null);
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());

        server.stop(); // a background that can't be downloaded: the wait ends with an error
        server = null;
        // Row 1 is bg1.png, which can no longer be downloaded.
        row(activity, 1).performClick();
        // Waits for the progress dialog to close, then expects the error toast.
        await(() -> activity.adapter.progressDialog != null && !activity.adapter.progressDialog.isShowing());
        assertEquals(activity.getString(R.string.error_msg), ShadowToast.getTextOfLatestToast());
    }
}
