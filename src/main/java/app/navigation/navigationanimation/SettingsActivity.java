/*
 * Lets the user tune a navigation animation: its click effect, playback speed, tint color, screen
 * offset and whether it starts on boot. onCreate loads each saved value into its widget and then
 * attaches inner listener classes to the widgets. Each listener writes its change to the
 * "positions" preferences at once with commit, except the boot checkbox, which goes through
 * NavPreferences and apply. The four arrow buttons share one touch listener that routes to
 * posClick, which nudges the stored margins by one and sends the playNavAnim broadcast. Leaving by
 * back or the toolbar home button returns RESULT_CANCELED, since nothing is held back for a final
 * save.
 */
package app.navigation.navigationanimation;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;

import app.navigation.packs.NavPreferences;
import app.navigation.packs.RepeatTouchListener;

import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.builder.ColorWheelRendererBuilder;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Color picker color
     */
    public int selectedColor = -1;
    /**
     * App shared prefs
     */
    public SharedPreferences prefs;
    /**
     * Speed seek bar in settings that control anim speed
     */
    public AppCompatSeekBar speedBar;
    /**
     * Spinner for anim type
     */
    public Spinner spinner;
    /**
     * Color picker view
     */
    public ImageView ivColor;
    /**
     * Button clear animation color
     */

    public Button reset;
    /**
     * Arrow buttons that move the stored offset. All four share one touch listener, and posClick
     * tells them apart by view id.
     */
    public ImageButton up;
    public ImageButton down;
    public ImageButton left;
    public ImageButton right;
    /**
     * Mirrors the "start on boot" flag held by preferencesHelper, not the "positions" file used by
     * the other widgets.
     */
    public AppCompatCheckBox start_switch;
    public NavPreferences preferencesHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_anims_settings);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#20000000"));
        }

        preferencesHelper = new NavPreferences(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.MyToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setTitle("");

        spinner = (Spinner) findViewById(R.id.spinner);
        spinner.getBackground().setColorFilter(getResources().getColor(R.color.txt_clr), PorterDuff.Mode.SRC_ATOP);


        final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(SettingsActivity.this, R.layout.spinner_text, getResources().getTextArray(R.array.anim_click));
        spinner.setAdapter(adapter);
        speedBar = (AppCompatSeekBar) findViewById(R.id.speedBar);
        ivColor = (ImageView) findViewById(R.id.iv_color);
        reset = (Button) findViewById(R.id.reset_color);
        start_switch = (AppCompatCheckBox) findViewById(R.id.auto_start);
        prefs = getSharedPreferences("positions", Context.MODE_PRIVATE);

        // Defaults to checked when the flag has never been written.
        start_switch.setChecked(preferencesHelper.preferences.getBoolean("start on boot", true));


        start_switch.setOnClickListener(new AutoStartListener(this));
        // The color is kept as a decimal string, so a negative ARGB value round-trips through
        // Integer.parseInt. A missing entry gives "-1", opaque white.
        selectedColor = Integer.parseInt(prefs.getString("animColor", "-1"));
        ivColor.setColorFilter(new PorterDuffColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY));
        reset.setOnClickListener(new ResetColorListener(this));

        ivColor.setOnClickListener(new ColorClickListener(this));

        // One listener instance serves all four arrows and forwards to a PosClickListener, so
        // every press ends in posClick.
        RepeatTouchListener touchListener = new RepeatTouchListener(400, 100, new PosClickListener(this));

        up = (ImageButton) findViewById(R.id.up);
        down = (ImageButton) findViewById(R.id.down);
        left = (ImageButton) findViewById(R.id.left);
        right = (ImageButton) findViewById(R.id.right);

        up.setOnTouchListener(touchListener);
        down.setOnTouchListener(touchListener);
        left.setOnTouchListener(touchListener);
        right.setOnTouchListener(touchListener);

        // Speed and effect are also stored as strings. The defaults are speed "1" and effect index
        // "2".
        String speed = prefs.getString("anim_speed", "1");
        String anim = prefs.getString("anim_press", "2");
        int sp = 1;

        float f = Float.parseFloat(speed);

        // Maps the stored multiplier back to a seek bar step, step = speed / 0.5 - 1, so "1.5"
        // gives 2. The exact float comparisons hold because multiples of 0.5 are exact in binary,
        // and "1.0" written by SpeedBarListener parses to 1. Any other value leaves step 1.
        if (f == 0.5)
            sp = 0;
        else if (f == 1)
            sp = 1;
        else if (f == 1.5)
            sp = 2;
        else if (f == 2)
            sp = 3;
        else if (f == 2.5)
            sp = 4;
        else if (f == 3)
            sp = 5;
        // The change listener is attached only after the saved step is applied, so loading the
        // value does not pass through the listener and write it back.
        speedBar.setProgress(sp);
        speedBar.setOnSeekBarChangeListener(new SpeedBarListener(this));
        // Expects the stored index to lie inside the anim_click array. The listener is added
        // afterwards for the same reason as the speed bar.
        spinner.setSelection(Integer.parseInt(anim));

        //change animation click effect
        spinner.setOnItemSelectedListener(new PressSpinnerListener(this));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * Back and the toolbar home button both finish with RESULT_CANCELED and an empty intent. The
     * listeners have already saved every setting, so the caller gets no data.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    //on nav position btn click
    public void posClick(View v) {
        // increase/decrease x y values of the navbutton in screen
        switch (v.getId()) {
            // Screen y grows downward, so down adds one to marginTop and up subtracts one. Left
            // and right do the same for marginLeft. Each press rereads the stored value, so
            // presses add up: stored "0" and two down presses store "2".
            case R.id.down: {
                int marginTop = Integer.parseInt(prefs.getString("marginTop", "0")) + 1;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("marginTop", marginTop + "");
                editor.commit();
                break;
            }
            case R.id.up: {
                int marginTop = Integer.parseInt(prefs.getString("marginTop", "0")) - 1;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("marginTop", marginTop + "");
                editor.commit();
                break;
            }
            case R.id.left: {
                int marginLeft = Integer.parseInt(prefs.getString("marginLeft", "0")) - 1;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("marginLeft", marginLeft + "");
                editor.commit();
                break;
            }
            case R.id.right: {
                int marginLeft = Integer.parseInt(prefs.getString("marginLeft", "0")) + 1;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("marginLeft", marginLeft + "");
                editor.commit();
                break;
            }
        }
        // Sent after every call, even for an id outside the four cases. The commit above has
        // already written the new margin synchronously, so a receiver reading the preferences sees
        // it.
        Intent i = new Intent();
        i.setAction("playNavAnim");
        sendBroadcast(i);
    }

    /**
     * Lets the repeating touch listener reuse posClick. The held activity is the same instance as
     * the outer one.
     */
    public class PosClickListener implements View.OnClickListener {
        public final SettingsActivity activity;

        public PosClickListener(SettingsActivity settingsActivity) {
            this.activity = settingsActivity;
        }

        @Override
        public void onClick(View v) {
            activity.posClick(v);
        }
    }

    /**
     * Builds and shows a fresh picker dialog on each tap, starting from the current selectedColor.
     * Only the OK button changes anything, because the live-change and cancel callbacks below do
     * nothing.
     */
    public class ColorClickListener implements View.OnClickListener {
        public final SettingsActivity activity;

        public ColorClickListener(SettingsActivity settingsActivity) {
            this.activity = settingsActivity;
        }

        @Override
        public void onClick(View v) {
            ColorPickerDialogBuilder colorPicker = new ColorPickerDialogBuilder(activity);
            colorPicker.dialogBuilder.setTitle(getString(R.string.color_choose));
            colorPicker.startColors[0] = selectedColor;
            colorPicker.colorPickerView.setRenderer(ColorWheelRendererBuilder.getRenderer(2));
            colorPicker.colorPickerView.setDensity(12);
            colorPicker.colorPickerView.listeners.add(new ColorChangeCallback(this));
            // button texts and listeners are set on the dialog builder
            AlertDialog.Builder dialogBuilder = colorPicker.dialogBuilder;
            // The library's PositiveButtonListener wraps ColorSelectListener, which receives the
            // chosen color when OK is pressed.
            dialogBuilder.setPositiveButton(getString(R.string.ok), new ColorPickerDialogBuilder.PositiveButtonListener(colorPicker, new ColorSelectListener(this)));
            colorPicker.dialogBuilder.setNegativeButton(getString(R.string.cancel), new ColorCancelListener(this));
            colorPicker.build().show();
        }

        /**
         * Ignores color changes while the wheel is being dragged, so the icon and the preferences
         * stay as they were until OK.
         */
        public class ColorChangeCallback implements OnColorChangedListener {
            public ColorChangeCallback(ColorClickListener colorClickListener) {
            }

            @Override
            public void onColorChanged(int color) {
            }
        }

        /**
         * The selectedColor parameter shadows the outer field, which is why the field is written
         * through activity. The value is applied to the icon and stored as a decimal string, the
         * same format onCreate reads.
         */
        public class ColorSelectListener implements ColorPickerClickListener {
            public final ColorClickListener colorClickListener;

            public ColorSelectListener(ColorClickListener colorClickListener) {
                this.colorClickListener = colorClickListener;
            }

            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                activity.selectedColor = selectedColor;
                ivColor.setColorFilter(new PorterDuffColorFilter(activity.selectedColor, PorterDuff.Mode.MULTIPLY));
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("animColor", activity.selectedColor + "");
                editor.commit();
            }
        }

        /**
         * Cancel does nothing, so the previous color stays in place.
         */
        public class ColorCancelListener implements DialogInterface.OnClickListener {
            public ColorCancelListener(ColorClickListener colorClickListener) {
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }
    }

    /**
     * Restores -1, opaque white, which the MULTIPLY filter treats as no tint. It is stored as
     * "-1", the same value onCreate uses when nothing is saved.
     */
    public class ResetColorListener implements View.OnClickListener {
        public final SettingsActivity activity;

        public ResetColorListener(SettingsActivity settingsActivity) {
            this.activity = settingsActivity;
        }

        @Override
        public void onClick(View v) {
            activity.selectedColor = -1;
            ivColor.setColorFilter(new PorterDuffColorFilter(activity.selectedColor, PorterDuff.Mode.MULTIPLY));
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("animColor", activity.selectedColor + "");
            editor.commit();
        }
    }

    public class SpeedBarListener implements SeekBar.OnSeekBarChangeListener {
        public final SettingsActivity activity;

        public SpeedBarListener(SettingsActivity settingsActivity) {
            this.activity = settingsActivity;
        }

        /**
         * Inverse of the mapping in onCreate, speed = (progress + 1) * 0.5, so step 3 writes 2.0f.
         * A progress outside 0 to 5 falls through and stores 1.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            SharedPreferences.Editor editor = prefs.edit();
            StringBuilder writeL = new StringBuilder("");
            float f = 1;
            if (progress == 0)
                f = 0.5f;
            else if (progress == 1)
                f = 1;
            else if (progress == 2)
                f = 1.5f;
            else if (progress == 3)
                f = 2;
            else if (progress == 4)
                f = 2.5f;
            else if (progress == 5)
                f = 3;
            // Appending a float always adds a decimal point, so whole speeds are stored as "1.0",
            // "2.0" or "3.0", which Float.parseFloat in onCreate still reads back.
            editor.putString("anim_speed", writeL.append(f).toString());
            editor.commit();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public class PressSpinnerListener implements AdapterView.OnItemSelectedListener {
        public final SettingsActivity activity;

        public PressSpinnerListener(SettingsActivity settingsActivity) {
            this.activity = settingsActivity;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int selected,
                                   long id) {

            // Stores the selected position as a string. onCreate passes this index to setSelection
            // on the next visit.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("anim_press", selected + "");
            editor.commit();
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    public class AutoStartListener implements View.OnClickListener {
        public final SettingsActivity activity;

        public AutoStartListener(SettingsActivity settingsActivity) {
            this.activity = settingsActivity;
        }

        @Override
        public void onClick(View v) {
            // Writes the checkbox state to NavPreferences under "start on boot". apply returns
            // before the disk write finishes, unlike the commit calls elsewhere in this activity.
            if (activity.start_switch.isChecked()) {
                preferencesHelper.editor.putBoolean("start on boot", true);
            } else {
                preferencesHelper.editor.putBoolean("start on boot", false);
            }
            preferencesHelper.editor.apply();

        }
    }
}
