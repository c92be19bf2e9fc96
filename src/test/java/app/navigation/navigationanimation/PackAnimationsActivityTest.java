/*
 * Robolectric tests of the pack screen. It downloads a pack zip from the StubServer, extracts it
 * under files/data and shows one preview per animation plus a random slot. Picking a slot writes
 * the chosen animation files, Base64-encoded, and records the choice. Other tests cover the
 * extractor's handling of entry paths and failed or cancelled downloads. Setup stores the data
 * path and a base URL in the default preferences before any activity starts.
 */
package app.navigation.navigationanimation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.airbnb.lottie.LottieComposition;

import app.navigation.packs.AnimPreviewAdapter;
import app.navigation.packs.ZipDownloadTask;
import app.navigation.packs.ZipExtractor;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * A fixed screen size; the tests look up the holders for positions 0 to 5 directly, and a holder
 * is found only for a row that is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PackAnimationsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Ends with a slash because the activity's paths are appended to it.
     */
    private final String dataPath = new File(app.getFilesDir(), "data").getPath() + "/";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(new File("stubs/content"), 8089);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("datapath", dataPath)
                .putString("getpackNamesss", app.getString(R.string.cust_url) + "7/").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the Circles pack, then polls up to ten seconds for the activity's loaded flag while
     * the download and extraction run on another thread.
     */
    private PackAnimationsActivity open() throws Exception {
        Intent intent = new Intent(app, PackAnimationsActivity.class)
                .putExtra("pack_name", "Circles").putExtra("pack_id", "1").putExtra("tag", "circles");
        PackAnimationsActivity a = Robolectric.buildActivity(PackAnimationsActivity.class, intent).setup().get();
        a.onEnterAnimationComplete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (long end = System.currentTimeMillis() + 10000; !a.loaded && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(a.loaded);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static AnimPreviewAdapter.AnimViewHolder holder(PackAnimationsActivity a, int p) {
        return (AnimPreviewAdapter.AnimViewHolder) a.recyclerView.findViewHolderForAdapterPosition(p);
    }

    /**
     * Saved animation files are stored Base64-encoded; this decodes one back to its text for
     * comparison.
     */
    private static String plain(File f) throws Exception {
        return new String(Base64.decode(new String(Files.readAllBytes(f.toPath())), Base64.DEFAULT));
    }

    @Test
    public void opensDownloadsShowsAndPicksSlots() throws Exception {
        PackAnimationsActivity a = open();
        File pack = new File(dataPath, "circles");
        // After a download the pack folder holds the extracted animations and the zip itself is
        // deleted.
        assertTrue(new File(pack, "anim_5.json").isFile());
        assertFalse(new File(dataPath, "circles.zip").exists());
        // Six rows: five animations plus one random slot.
        assertEquals(6, a.recyclerView.getAdapter().getItemCount());
        Set<LottieComposition> previews = new HashSet<>();
        for (int p = 0; p < 6; p++) {
            AnimPreviewAdapter.AnimViewHolder h = holder(a, p);
            // Each preview composition loads asynchronously, so the test waits up to five seconds
            // for each of the first five rows; the random row never gets one.
            for (long end = System.currentTimeMillis() + 5000; p < 5 && h.animView.getComposition() == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(p < 5, h.animView.getComposition() != null);
            if (p < 5) previews.add(h.animView.getComposition());
            assertEquals(p < 5 ? View.GONE : View.VISIBLE, h.randomLabel.getVisibility());
        }
        // Five distinct compositions show that each row loaded its own animation.
        assertEquals(5, previews.size());

        // Row 2 maps to anim_3.json: the file is copied into anim.json and the choice is stored as
        // tag, underscore and number, here "circles_3".
        holder(a, 2).itemView.performClick();
        assertEquals(new String(Files.readAllBytes(new File("stubs/content/1/anim_3.json").toPath())),
                plain(new File(app.getFilesDir(), "anim.json")));
        assertEquals("circles_3", app.getSharedPreferences("positions", 0).getString("axnydts", ""));
        assertEquals(View.VISIBLE, holder(a, 2).selectedImg.getVisibility());
        // with the overlay running, a second pick reloads anim.json before it plays
        ButtonService service = Robolectric.buildService(ButtonService.class).create().get();
        holder(a, 3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The running service picked up the second choice's file, whose name field reads "pass".
        assertEquals("pass", service.animationJson.getString("nm"));

        // The random slot copies every pack animation to ranim1 to ranim5, stores "circlesrandom"
        // and starts ButtonService.
        holder(a, 5).itemView.performClick();
        for (int i = 1; i <= 5; i++) {
            assertEquals(plain(new File(pack, "anim_" + i + ".json")), plain(new File(app.getFilesDir(), "ranim" + i + ".json")));
        }
        assertEquals("circlesrandom", app.getSharedPreferences("positions", 0).getString("axnydts", ""));
        assertEquals(ButtonService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Back leaves the result as cancelled and finishes.
        a.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());

        // A pack on disk is used as it is: a new download would overwrite this file.
        Files.write(new File(pack, "anim_1.json").toPath(), "kept".getBytes());
        // Reopening must find the extracted pack and leave the edited file alone.
        open();
        assertEquals("kept", new String(Files.readAllBytes(new File(pack, "anim_1.json").toPath())));
    }

    @Test
    public void zipEntryClimbingOutOfTheDataPathIsNotWritten() throws Exception {
        File zip = new File(app.getCacheDir(), "p.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // One entry climbs above the target, one is a directory with a file inside it, and one
            // file has no directory entry of its own.
            for (String name : new String[]{"../evil.json", "p/", "p/anim_1.json", "q/anim_1.json"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.endsWith("/") ? new byte[0] : "x".getBytes());
                out.closeEntry();
            }
        }
        new ZipExtractor(zip.getPath(), dataPath).unzip();
        // The entry "../evil.json" would resolve to files/evil.json, one level above the data
        // path, and must not be written there.
        assertFalse(new File(app.getFilesDir(), "evil.json").exists());
        assertTrue(new File(dataPath, "p/anim_1.json").isFile());
        assertTrue(new File(dataPath, "q/anim_1.json").isFile()); // no directory entry for q/
    }

    @Test
    public void failedDownloadShowsAnErrorAndACancelledOneIsNotExtracted() throws Exception {
        // A request for pack id 9 fails; the asserts show an error toast and the loaded flag
        // staying false.
        Intent intent = new Intent(app, PackAnimationsActivity.class).putExtra("pack_id", "9").putExtra("tag", "circles");
        PackAnimationsActivity a = Robolectric.buildActivity(PackAnimationsActivity.class, intent).setup().get();
        a.onEnterAnimationComplete();
        for (long end = System.currentTimeMillis() + 10000; ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(app.getString(R.string.error_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(a.loaded);

        ZipDownloadTask task = new ZipDownloadTask(app, null);
        // Cancelling before doInBackground, which runs on the test thread here, must leave nothing
        // extracted.
        task.cancel(false);
        task.doInBackground(new String[]{app.getString(R.string.cust_url) + "7/1/circles.zip"});
        assertFalse(new File(dataPath, "circles").exists());
    }
}
