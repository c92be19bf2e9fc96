/*
 * Settings screen for a strip of four emojis. It loads EmojiPreferences as JSON through
 * SettingsDbHelper, or builds defaults, and shows them on four EmojiPickerView rows and an
 * EmojiPreviewView. Two seek bars edit spacing and text size, and each change is written back as
 * JSON to SETTINGS_TABLE. The on/off switch is kept in the "positions" SharedPreferences, and a
 * "setEmojiData" broadcast tells receivers to reload after each change. Banner and interstitial
 * ads are chosen from keys in the default SharedPreferences, and every listener relies on fields
 * that onCreate fills in first.
 */
package app.emoji.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.emojipicker.Emoji;
import app.emojipicker.EmojiChangeListener;
import app.emojipicker.EmojiPickerView;
import app.emojipicker.EmojiPreferences;
import app.emojipicker.EmojiPreviewView;
import app.emojipicker.SettingsDbHelper;
import app.navigation.navigationanimation.R;
import app.navigation.packs.AdsHelper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.google.gson.Gson;

public class JOS_BARLW_EmojiActivity extends AppCompatActivity implements EmojiChangeListener {

    public EmojiPreviewView emojiView;
    public FrameLayout emojiContainer;
    public SharedPreferences positionsPrefs;
    public SharedPreferences.Editor positionsEditor,defaultEditor;
    /**
     * Static, so it is shared by every instance; onCreate fills it from
     * SettingsDbHelper.getInstance, and savePreferences writes through its database field.
     */
    public static SettingsDbHelper dbHelper;
    public EmojiPickerView emojiPicker1,emojiPicker2,emojiPicker3,emojiPicker4;
    public AdsHelper adManager;
    public SharedPreferences defaultPrefs;
    public Toolbar toolbar;
    public ActionBar actionBar;
    public SwitchCompat toggleSwitch;
    public SeekBar marginsSeekBar,sizeSeekBar;
    /**
     * Working copy that the seek-bar listeners edit in place; savePreferences serializes this
     * whole object each time, not just the field that changed.
     */
    public EmojiPreferences emojiPrefs;

    /**
     * Builds the fallback used when nothing is stored or the stored JSON cannot be parsed. Each
     * slot gets one emoji made from a supplementary code point by Character.toChars, which yields
     * a two-char surrogate-pair String, plus a display name. Spacing and size come from app
     * resources.
     */
    public static EmojiPreferences createDefaultPreferences(Context context)
    {
        EmojiPreferences pref = new EmojiPreferences();

        Emoji emoji1 = new Emoji();
        emoji1.emoji = new String(Character.toChars(0x1F603));
        emoji1.name = "Smiling Face With Open Mouth";

        Emoji emoji2 = new Emoji();
        emoji2.emoji = new String(Character.toChars(0x1F604));
        emoji2.name = "Smiling Face With Open Mouth & Smiling Eyes";

        Emoji emoji3 = new Emoji();
        emoji3.emoji = new String(Character.toChars(0x1F605));
        emoji3.name = "Smiling Face With Open Mouth & Cold Sweat";

        Emoji emoji4 = new Emoji();
        emoji4.emoji = new String(Character.toChars(0x1F606));
        emoji4.name = "Smiling Face With Open Mouth & Closed Eyes";

        pref.firstEmoji = emoji1;
        pref.secondEmoji = emoji2;
        pref.thirdEmoji = emoji3;
        pref.fourthEmoji = emoji4;

        pref.spacing = context.getResources().getDimensionPixelSize(R.dimen.emoji_picker_default_space);
        pref.textSizeOffset = context.getResources().getInteger(R.integer.emoji_def_size);

        return pref;
    }

    @Override
    public void onBackPressed()
    {
        // Normal back handling runs first, and the interstitial follows only when both isCreate
        // and isExport are true in the default preferences; onOptionsItemSelected routes here too.
        super.onBackPressed();
        if(defaultPrefs.getBoolean("isCreate",false))
        {
            if(defaultPrefs.getBoolean("isExport",false))
            {
                showFullscreenAd();
            }
        }
    }

    public class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener
    {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
        {
            // commit writes synchronously, so the value is on disk before the broadcast asks
            // receivers to reload it.
            positionsEditor.putBoolean("isEnableEmoji",isChecked?true:false);
            positionsEditor.commit();
            broadcastEmojiChange();
        }
    }

    /**
     * Progress is stored unchanged as spacing; for example, progress 12 stores spacing 12, the
     * same number that onCreate restores through setProgress.
     */
    public class MarginSeekBarListener implements SeekBar.OnSeekBarChangeListener
    {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            // fromUser is ignored, so every step, including a programmatic setProgress after the
            // listener is attached, rewrites the database row and broadcasts.
            emojiPrefs.spacing = progress;
            savePreferences(emojiPrefs);
            // Only the live handler refreshes the preview; the stop handler repeats the save and
            // broadcast with the final progress.
            emojiView.setEmojiPreferencesData(emojiPrefs);
            // Writes the current switch state again with every spacing change, so the stored flag
            // matches the switch on screen.
            positionsEditor.putBoolean("isEnableEmoji",toggleSwitch.isChecked()?true:false);
            positionsEditor.commit();
            broadcastEmojiChange();
        }

        @Override
        public void onStartTrackingTouch (SeekBar seekBar)
        {
        }
        @Override
        public void onStopTrackingTouch (SeekBar seekBar)
        {
            emojiPrefs.spacing = seekBar.getProgress();
            savePreferences(emojiPrefs);
            positionsEditor.putBoolean("isEnableEmoji",toggleSwitch.isChecked()?true:false);
            positionsEditor.commit();
            broadcastEmojiChange();
        }
    }

    public class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener
    {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            // Same flow as the spacing bar but for textSizeOffset; checkPreferences runs on the
            // modified object before saving, and its exception is caught both inside it and here.
            emojiPrefs.textSizeOffset = progress;
            try
            {
            checkPreferences(emojiPrefs);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            savePreferences(emojiPrefs);
            emojiView.setEmojiPreferencesData(emojiPrefs);
            positionsEditor.putBoolean("isEnableEmoji",toggleSwitch.isChecked()?true:false);
            positionsEditor.commit();
            broadcastEmojiChange();
        }

        @Override
        public void onStartTrackingTouch (SeekBar seekBar)
        {
        }
        @Override
        public void onStopTrackingTouch (SeekBar seekBar)
        {
            emojiPrefs.textSizeOffset = seekBar.getProgress();
            try
            {
            checkPreferences(emojiPrefs);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            savePreferences(emojiPrefs);
            positionsEditor.putBoolean("isEnableEmoji",toggleSwitch.isChecked()?true:false);
            positionsEditor.commit();
            broadcastEmojiChange();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jos_barlw_activity_settings_emoji1);
        // Hides the status bar and keeps the screen on while this settings screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if(actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Emoji Setting");
            toolbar.setTitleTextColor(getResources().getColor(R.color.txt_clr));
            actionBar.setHomeAsUpIndicator(R.drawable.back);
        }
        // Mode 0 is MODE_PRIVATE; the "positions" file holds isEnableEmoji, which the switch both
        // reads and writes.
        positionsPrefs = getSharedPreferences("positions",0);
        positionsEditor = positionsPrefs.edit();
        defaultPrefs= PreferenceManager.getDefaultSharedPreferences(this);
        defaultEditor=defaultPrefs.edit();
        adManager = new AdsHelper(getApplicationContext());
        toggleSwitch = (SwitchCompat) findViewById(R.id.toggle_switch);
        // The listener is attached before setChecked, so restoring a stored true value changes the
        // switch state, fires ToggleCheckedListener, and writes and broadcasts that same value.
        toggleSwitch.setOnCheckedChangeListener(new ToggleCheckedListener());
        toggleSwitch.setChecked(positionsPrefs.getBoolean("isEnableEmoji",false));
        // A tap also fires the checked-change listener, so the current state is committed and
        // broadcast from both handlers.
        toggleSwitch.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                positionsEditor.putBoolean("isEnableEmoji", toggleSwitch.isChecked() ? true : false);
                positionsEditor.commit();
                broadcastEmojiChange();
            }
        });
        emojiContainer =(FrameLayout)findViewById(R.id.emojiContainer);
        emojiPicker1 = (EmojiPickerView) findViewById(R.id.emojiPicker1);
        emojiPicker2 = (EmojiPickerView) findViewById(R.id.emojiPicker2);
        emojiPicker3 = (EmojiPickerView) findViewById(R.id.emojiPicker3);
        emojiPicker4 = (EmojiPickerView) findViewById(R.id.emojiPicker4);
        marginsSeekBar =(SeekBar) findViewById(R.id.seekbarMargins);
        sizeSeekBar =(SeekBar) findViewById(R.id.seekbarSize);
        emojiView = (EmojiPreviewView) findViewById(R.id.emojiView);

        dbHelper = SettingsDbHelper.getInstance(getApplicationContext());

        // Sizes the container to the system navigation bar height. getIdentifier returns 0 when
        // the platform has no such dimen, which leaves the height at 0; a 126px bar, for example,
        // gives a 126px-tall container.
        ViewGroup.LayoutParams params = (ViewGroup.LayoutParams)emojiContainer.getLayoutParams();
        Resources resources = getResources();
        int navHeightId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int navigationBarHeight = 0;
        if (navHeightId > 0)
            navigationBarHeight = resources.getDimensionPixelSize(navHeightId);
        params.height = navigationBarHeight;
        emojiContainer.setLayoutParams(params);

        // Retries with the activity context if the application-context lookup returned null.
        if (dbHelper == null)
            dbHelper = SettingsDbHelper.getInstance(this);

        EmojiPreferences prefs = null;
        // A missing or empty stored value, or JSON that Gson cannot parse, falls back to
        // createDefaultPreferences; otherwise the parsed object is used as-is.
        String data = dbHelper.getSettingValue(19);
        if (data == null || TextUtils.isEmpty(data))
        {
            prefs = createDefaultPreferences(this);
        }
        else
        {
            try
            {
                Gson gson = new Gson();
                prefs = gson.fromJson(data, EmojiPreferences.class);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                prefs = createDefaultPreferences(this);
            }
        }
        emojiPrefs = prefs;

        // Set before the listeners are attached below, so restoring the stored spacing and size
        // does not save or broadcast.
        marginsSeekBar.setProgress(emojiPrefs.spacing);
        sizeSeekBar.setProgress(emojiPrefs.textSizeOffset);
        // Pickers report selections back to this activity through EmojiChangeListener, and
        // setNumber gives each row its slot number, 1 to 4.
        emojiPicker1.setEmojiChangedListener(this);
        emojiPicker2.setEmojiChangedListener(this);
        emojiPicker3.setEmojiChangedListener(this);
        emojiPicker4.setEmojiChangedListener(this);
        emojiPicker1.setSelectedEmoji(emojiPrefs.firstEmoji);
        emojiPicker2.setSelectedEmoji(emojiPrefs.secondEmoji);
        emojiPicker3.setSelectedEmoji(emojiPrefs.thirdEmoji);
        emojiPicker4.setSelectedEmoji(emojiPrefs.fourthEmoji);
        emojiPicker1.setNumber(1);
        emojiPicker2.setNumber(2);
        emojiPicker3.setNumber(3);
        emojiPicker4.setNumber(4);
        emojiView.setStayHorizontal(true);
        emojiView.setEmojiPreferencesData(emojiPrefs);

        marginsSeekBar.setOnSeekBarChangeListener(new MarginSeekBarListener());
        sizeSeekBar.setOnSeekBarChangeListener(new SizeSeekBarListener());

        RelativeLayout ads_layout = (RelativeLayout)findViewById(R.id.ads_container);

        // DispNat picks the banner network: admob, fb or both. Any other value, including the
        // "none" default, hides the banner container.
        if(defaultPrefs.getString("DispNat","none").equals("admob"))
        {
            adManager.showAdmobBanner(this, ads_layout,false);
        }
        else if(defaultPrefs.getString("DispNat","none").equals("fb"))
        {
            adManager.showFacebookBanner(this, ads_layout,false, AdSize.BANNER_HEIGHT_90);
        }
        else if(defaultPrefs.getString("DispNat","none").equals("both"))
        {
            // In both mode, DispNatAds alternates networks between launches: true shows AdMob and
            // stores false, so the next onCreate shows Facebook and stores true again.
            if(defaultPrefs.getBoolean("DispNatAds",false))
            {
                adManager.showAdmobBanner(this,ads_layout,false);
                defaultEditor.putBoolean("DispNatAds",false);
            }
            else
            {
                adManager.showFacebookBanner(this, ads_layout,false, AdSize.BANNER_HEIGHT_90);
                defaultEditor.putBoolean("DispNatAds",true);
            }
            defaultEditor.apply();
            defaultEditor.commit();
        }
        else
        {
            ads_layout.setVisibility(View.GONE);
        }

        // Interstitials are loaded only when isCreate is set, the same check onBackPressed makes
        // before calling showFullscreenAd.
        if(defaultPrefs.getBoolean("isCreate",false))
        {
            if(defaultPrefs.getString("DispFull","none").equals("admob"))
            {
                adManager.loadAdmobInterstitial(this, getApplicationContext());
            }
            else if(defaultPrefs.getString("DispFull","none").equals("fb"))
            {
                adManager.loadFacebookInterstitial(this, getApplicationContext());
            }
            else if(defaultPrefs.getString("DispFull","none").equals("both"))
            {
                adManager.loadAdmobInterstitial(this,getApplicationContext());
                adManager.loadFacebookInterstitial(this, getApplicationContext());
            }
        }
    }
    /**
     * Serializes the whole object to JSON in EMOJI_PREFERENCE_DATA of the row with PRIMARY_KEY=0,
     * opening a writable database on first use. Any failure is printed and swallowed, so callers
     * still go on to broadcast even if nothing was saved.
     */
    public void savePreferences(EmojiPreferences prefs)
    {
        try {
            Gson gson = new Gson();
            String data = gson.toJsonTree(prefs).toString();
            if (dbHelper.database == null)
                dbHelper.database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("EMOJI_PREFERENCE_DATA", data);
            // insert the row when there is none to update yet
            if (dbHelper.database.update("SETTINGS_TABLE", values, "PRIMARY_KEY=0", null) <= 0)
                dbHelper.database.insert("SETTINGS_TABLE", null, values);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public static void checkPreferences(EmojiPreferences pref)
    {
        try
        {
            // always fails with a NullPointerException, which is only logged
            throw null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows an interstitial on the network named by DispFull. In both mode, DispFullAds1
     * alternates AdMob and Facebook the same way DispNatAds does for banners, and any other value
     * shows nothing.
     */
    public final void showFullscreenAd()
    {
        if(defaultPrefs.getString("DispFull","none").equals("admob"))
        {
            adManager.showAdmobInterstitial();
        }
        else if(defaultPrefs.getString("DispFull","none").equals("fb"))
        {
            adManager.showFacebookInterstitial();
        }
        else if(defaultPrefs.getString("DispFull","none").equals("both"))
        {
            if(defaultPrefs.getBoolean("DispFullAds1",false))
            {
                adManager.showAdmobInterstitial();
                defaultEditor.putBoolean("DispFullAds1",false);
            }
            else
            {
                adManager.showFacebookInterstitial();
                defaultEditor.putBoolean("DispFullAds1",true);
            }
            defaultEditor.commit();
            defaultEditor.apply();
        }
    }
    /**
     * Shows the four slots of emojiPrefs on their pickers.
     */
    public void updateViews()
    {
        emojiPicker1.setSelectedEmoji(emojiPrefs.firstEmoji);
        emojiPicker2.setSelectedEmoji(emojiPrefs.secondEmoji);
        emojiPicker3.setSelectedEmoji(emojiPrefs.thirdEmoji);
        emojiPicker4.setSelectedEmoji(emojiPrefs.fourthEmoji);
    }
    /**
     * Implicit broadcast with no extras; receivers get no values and must read the stored settings
     * themselves.
     */
    public void broadcastEmojiChange()
    {
        Intent intent = new Intent();
        intent.setAction("setEmojiData");
        sendBroadcast(intent);
    }
    /**
     * Every menu item, including the toolbar's home-up arrow, is handled as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
