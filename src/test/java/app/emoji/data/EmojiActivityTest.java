/*
 * Robolectric tests of the emoji settings screen. The first test enables emojis, picks in two
 * pickers, checks the popular filter and the seek bars against the live preview, then opens a new
 * activity to see that everything comes back, and that ButtonService.loadEmojiData reads the same
 * saved data through the same database helper. The second test checks that defaults fill the
 * screen when no preference data is stored or when the stored text is not JSON. Each test starts
 * by inserting the settings row the screen expects.
 */
package app.emoji.data;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import app.emojipicker.Emoji;
import app.emojipicker.EmojiPickerView;
import app.emojipicker.EmojiPreferences;
import app.emojipicker.SettingsDbHelper;
import app.navigation.navigationanimation.ButtonService;
import app.navigation.navigationanimation.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** NATIVE graphics: under LEGACY Paint.hasGlyph is always false and the grid would be empty. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmojiActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The settings row as CustomeActivity, the way to this screen, always creates it. */
    @Before
    public void settingsRow() {
        // Clearing the singleton makes getInstance open a helper on this test's application
        // instead of reusing one from an earlier test.
        SettingsDbHelper.instance = null;
        ContentValues values = new ContentValues();
        // Key 0 is the row the second test later updates with PRIMARY_KEY=0.
        values.put("PRIMARY_KEY", 0);
        values.put("SHOW_EMOJI_VIEW", 1);
        SettingsDbHelper.getInstance(context).database.insert("SETTINGS_TABLE", null, values);
    }

    private static JOS_BARLW_EmojiActivity open() {
        // setup runs the lifecycle to resumed; idling the main looper then runs posted work so the
        // views show loaded values.
        JOS_BARLW_EmojiActivity activity = Robolectric.buildActivity(JOS_BARLW_EmojiActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Opens the picker's dialog, waits for the filtered grid and taps the cell at index. */
    private static Emoji pick(EmojiPickerView picker, int index) throws InterruptedException {
        picker.performClick();
        RecyclerView grid = picker.recyclerView;
        // The adapter is set later than the click, so this polls for up to 10 s, running the main
        // looper every 20 ms.
        for (long end = System.currentTimeMillis() + 10000; grid.getAdapter() == null && System.currentTimeMillis() < end; Thread.sleep(20))
            ShadowLooper.idleMainLooper();
        assertTrue(grid.getAdapter().getItemCount() > index);
        // Without a measure and layout the RecyclerView creates no view holders and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 2000);
        grid.findViewHolderForAdapterPosition(index).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // Picking a cell must also close the picker's dialog.
        assertFalse(picker.dialog.isShowing());
        // The cell's emoji, taken from the picker's current list at the same index.
        return picker.emojis[index];
    }

    @Test
    public void choicesAreSavedShownAndReadOnReopening() throws Exception {
        JOS_BARLW_EmojiActivity activity = open();
        // The toggle must both store isEnableEmoji in the positions preferences and broadcast
        // setEmojiData, checked as the latest broadcast.
        activity.toggleSwitch.performClick();
        assertTrue(context.getSharedPreferences("positions", 0).getBoolean("isEnableEmoji", false));
        List<Intent> sent = Shadows.shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals("setEmojiData", sent.get(sent.size() - 1).getAction());

        Emoji first = pick(activity.emojiPicker1, 0);
        Emoji third = pick(activity.emojiPicker3, 5);
        activity.emojiPicker3.performClick();
        activity.emojiPicker3.popularCheckBox.setChecked(true); // before the grid loads: it loads the popular ones
        RecyclerView grid = activity.emojiPicker3.recyclerView;
        for (long end = System.currentTimeMillis() + 10000; grid.getAdapter() == null && System.currentTimeMillis() < end; Thread.sleep(20))
            ShadowLooper.idleMainLooper();
        assertTrue(grid.getAdapter().getItemCount() > 0);
        // Every entry of the loaded list, not just the first, must be marked popular.
        for (Emoji e : activity.emojiPicker3.emojis) assertTrue(e.name, e.popular);
        activity.emojiPicker3.dialog.dismiss();
        activity.marginsSeekBar.setProgress(30);
        activity.sizeSeekBar.setProgress(40);
        assertEquals("Grinning face", activity.emojiPicker1.nameText.getText().toString());
        assertEquals(third.emoji, activity.emojiView.thirdText.getText().toString());
        // Text size is progress plus emoji_min_size: with progress 40 and a minimum of m, the size
        // is 40 + m.
        assertEquals(40 + context.getResources().getInteger(R.integer.emoji_min_size), activity.emojiView.firstText.getTextSize(), 0);
        activity.finish();

        JOS_BARLW_EmojiActivity reopened = open();
        assertEquals(first.emoji, reopened.emojiPicker1.emojiText.getText().toString());
        assertEquals(third.emoji, reopened.emojiPicker3.emojiText.getText().toString());
        // The third picker labels itself with its position.
        assertEquals("3", reopened.emojiPicker3.numberText.getText().toString());
        // A picker never touched reopens with its default emoji.
        assertEquals(JOS_BARLW_EmojiActivity.createDefaultPreferences(context).secondEmoji.emoji, reopened.emojiPicker2.emojiText.getText().toString());
        assertEquals(first.emoji, reopened.emojiView.firstText.getText().toString());
        assertEquals(30, reopened.marginsSeekBar.getProgress());
        assertEquals(40, reopened.sizeSeekBar.getProgress());
        // Cleared so loadEmojiData must obtain a helper, and assertSame shows it is the
        // activity's.
        ButtonService.emojiHelper = null;
        EmojiPreferences overlay = ButtonService.loadEmojiData(context);
        assertSame(JOS_BARLW_EmojiActivity.dbHelper, ButtonService.emojiHelper); // one shared database helper
        assertEquals(third.emoji, overlay.thirdEmoji.emoji);
        // The overlay's spacing is the margins seek bar value, 30.
        assertEquals(30, overlay.spacing);

        reopened.onBackPressed();
        assertTrue(reopened.isFinishing());
    }

    /** Nothing saved yet, and data Gson cannot read, both open with the defaults. */
    @Test
    public void defaultsWhenNothingOrUnreadableSaved() {
        EmojiPreferences defaults = JOS_BARLW_EmojiActivity.createDefaultPreferences(context);
        JOS_BARLW_EmojiActivity activity = open();
        assertEquals(defaults.fourthEmoji.emoji, activity.emojiPicker4.emojiText.getText().toString());
        assertEquals(defaults.spacing, activity.marginsSeekBar.getProgress());
        activity.finish();

        // Overwrites the saved data with text Gson cannot parse; the next open must fall back to
        // the defaults.
        ContentValues values = new ContentValues();
        values.put("EMOJI_PREFERENCE_DATA", "{not json");
        SettingsDbHelper.getInstance(context).database.update("SETTINGS_TABLE", values, "PRIMARY_KEY=0", null);
        activity = open();
        assertEquals(defaults.firstEmoji.emoji, activity.emojiView.firstText.getText().toString());
        assertEquals(defaults.textSizeOffset, activity.sizeSeekBar.getProgress());
    }
}
