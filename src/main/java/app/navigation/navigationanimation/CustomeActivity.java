/*
 * Screen for choosing a custom background: the user either crops an image at a fixed 9:1 ratio or
 * picks a colour. The choice is written to the "positions" preferences as a mode number plus a
 * value, then announced with a "setCustomeBg" broadcast. A background list is fetched with Volley
 * by a DelayedLoadTask posted 200 ms later from onCreate, the enter-animation callback, the
 * refresh button or a swipe. onCreate also upserts a settings row in SETTINGS_TABLE. Back and the
 * toolbar home button both run exitAnimation, which slides the visible rows out before finishing.
 */
package app.navigation.navigationanimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.emoji.data.JOS_BARLW_EmojiActivity;
import app.emojipicker.SettingsDbHelper;
import app.navigation.packs.BackgroundAdapter;
import app.navigation.packs.BackgroundsResponseHandler;
import app.navigation.packs.ErrorResponseHandler;
import app.navigation.packs.PrefsHolder;
import app.navigation.packs.StorageHelper;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.builder.ColorWheelRendererBuilder;
import com.flask.colorpicker.renderer.ColorWheelRenderer;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;

/**
 * The inner listeners and tasks keep a reference to this activity but also read its fields
 * directly, so the views must be bound in onCreate before any of them runs.
 */
public class CustomeActivity extends AppCompatActivity {

    public TextView headingText;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Supplies the base location that DelayedLoadTask prepends to "backgrounds.json".
     */
    public PrefsHolder prefsHelper;
    public ArrayList items = new ArrayList();
    /**
     * Never assigned in this class; both background pickers call restoreSelection only when it is
     * non-null.
     */
    public BackgroundAdapter adapter;
    public LinearLayout loadingLayout,errorLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public Button refreshButton;
    /**
     * Opened on the same "positions" file that the crop branch opens separately, so colour and
     * image choices overwrite the same CurruntBg key.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public ImageView fbImageView,fbColorView;

    /**
     * Shared helper whose database field is opened lazily and then kept on the instance.
     */
    public SettingsDbHelper dbHelper;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // Request code 203 is the one passed to startActivityForResult when the crop screen is
            // launched below.
            case 203:
            {
                CropImageView.CropResult cropimage = null;
                if (data != null) {
                    // The crop screen returns its result under this extra key, cast to
                    // CropImage.ActivityResult.
                    cropimage = (CropImage.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
                }
                switch (resultCode) {
                    case RESULT_OK:
                        String filepath = cropimage.croppedUri.getPath();


                        SharedPreferences backpref = getSharedPreferences("positions", 0);
                        SharedPreferences.Editor editor = backpref.edit();
                        // Mode 3 goes with Drawablebg; the colour picker writes mode 1 with
                        // Colorbg to the same key, so the most recent choice wins.
                        editor.putInt("CurruntBg", 3);
                        editor.putString("Drawablebg", "" + filepath);
                        // commit writes synchronously, so the new values are stored before the
                        // broadcast goes out.
                        editor.commit();
                        Intent intent = new Intent();
                        intent.setAction("setCustomeBg");
                        sendBroadcast(intent);
                        // Runs after the new background is stored, so the adapter's selection is
                        // restored against the updated preferences; offline there is no list yet.
                        if (adapter != null)
                            adapter.restoreSelection();

                        break;
                    // Result code 204 carries cropError, which is only logged; nothing is stored.
                    case 204:
                        Exception error = cropimage.cropError;
                        error.printStackTrace();
                        break;
                }
                break;
            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefsHelper = new PrefsHolder(getApplicationContext());
        // Window features have to be requested before setContentView adds content, so this call
        // must stay above it.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_custome);
        final View decorView = getWindow().getDecorView();
        // Lets the layout extend under the status bar, which is tinted translucent just below.
        decorView.setSystemUiVisibility(
         View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Alpha 0x20 is 32 of 255, roughly 12% opaque black.
            getWindow().setStatusBarColor(Color.parseColor("#20000000"));
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.MyToolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setTitle("");

        headingText = (TextView) findViewById(R.id.txtHeading);
        headingText.setText("Custome");

        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        loadingLayout.setVisibility(View.GONE);
        errorLayout = (LinearLayout) findViewById(R.id.error_layout);
        errorLayout.setVisibility(View.GONE);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.txt_clr);

        // The swipe gesture and the refresh button both end up posting the same DelayedLoadTask.
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(CustomeActivity.this));
        refreshButton = (Button) findViewById(R.id.refresh_btn);
        refreshButton.setOnClickListener(new RefreshButtonClickListener(CustomeActivity.this));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);


        int currentapiVersion = Build.VERSION.SDK_INT;
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        prefs = getSharedPreferences("positions", 0);
        prefsEditor = prefs.edit();
        // On API 19 and 22 the first load is scheduled here; on other versions it is left to
        // onEnterAnimationComplete.
        if (currentapiVersion == 22 || currentapiVersion == 19) {
            Handler handler = new Handler();
            handler.postDelayed(new DelayedLoadTask(CustomeActivity.this), 200);
        }


        fbImageView = (ImageView) findViewById(R.id.fb_image);
        fbColorView = (ImageView) findViewById(R.id.fb_color);

        fbImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //Show cropper activity for user to select desired image
                CustomeActivity activity = CustomeActivity.this;
                // Guidelines are shown and the crop box is locked to 9:1, so a crop 900 pixels
                // wide is 100 pixels tall.
                CropImageOptions options = new CropImageOptions();
                options.guidelines = CropImageView.Guidelines.ON;
                options.c_4 = 0.0F;
                options.aspectRatioX = 9;
                options.aspectRatioY = 1;
                options.fixAspectRatio = true;
                options.validate();
                options.validate();
                Intent intent = new Intent();
                intent.setClass(activity, CropImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                // The request code 203 routes the result to the matching case in onActivityResult.
                activity.startActivityForResult(intent, 203);
            }
        });

        fbColorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final CustomeActivity cActivity = CustomeActivity.this;

                ColorPickerDialogBuilder cpd = new ColorPickerDialogBuilder(cActivity);
                cpd.dialogBuilder.setTitle(getString(R.string.select_color));
                // The dialog opens with white preselected.
                cpd.startColors[0] = Color.WHITE;

                ColorWheelRenderer renderer = ColorWheelRendererBuilder.getRenderer(2);
                cpd.colorPickerView.setRenderer(renderer);
                // Density 12 sets how finely the wheel is divided into selectable colours.
                cpd.colorPickerView.setDensity(12);


                OnColorChangedListener listener = new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int i) {

                    }
                };
                cpd.colorPickerView.listeners.add(listener);

                ColorPickerClickListener ls = new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int color, Integer[] selectedColors) {
                        // Uses the activity's shared editor on "positions": mode 1 marks a colour
                        // background stored under Colorbg.
                        prefsEditor.putInt("CurruntBg", 1);
                        prefsEditor.putInt("Colorbg", color);
                        prefsEditor.commit();
                        Intent intent = new Intent();
                        intent.setAction("setCustomeBg");
                        sendBroadcast(intent);
                        if (adapter != null)
                            adapter.restoreSelection();
                    }
                };
                // Positive "OK" button of the dialog
                AlertDialog.Builder builder = cpd.dialogBuilder;
                // The OK button hands the builder and ls to OkButtonListener; ls is the part that
                // stores the chosen colour and broadcasts.
                ColorPickerDialogBuilder.OkButtonListener clickListener = new ColorPickerDialogBuilder.OkButtonListener(cpd, ls);
                builder.setPositiveButton(builder.getContext().getText(android.R.string.ok), clickListener);
                cpd.build().show();

            }

        });



        // The open database is cached on the shared helper, so later screens reuse it instead of
        // reopening.
        dbHelper = SettingsDbHelper.getInstance(this);
        if (dbHelper.database == null) {
            dbHelper.database = dbHelper.getWritableDatabase();
        }

        // Reads every column of every row, but only the first row is looked at.
        final Cursor cursor = dbHelper.database.query("SETTINGS_TABLE",
                null /* projection */,
                null /* selection */,
                null /* selectionArgs */,
                null /* groupBy */,
                null /* having */, null, null
        );
        if (cursor.moveToFirst()) {
            final int showEmojiViewIndex = 18;
            final int showSmileyFace = cursor.getInt(showEmojiViewIndex);
        }
        cursor.close();

        // Append/update Setting values.
        if (dbHelper.database == null) {
            dbHelper.database = dbHelper.getWritableDatabase();
        }
        // Upsert on key 0: update the row first and insert it only when no row changed, so the
        // first run creates it and later runs overwrite SHOW_EMOJI_VIEW with 1.
        final ContentValues values = new ContentValues();
        values.put("SHOW_EMOJI_VIEW", 1);
        final int primaryKey = 0;
        values.put("PRIMARY_KEY", primaryKey);
        String whereClause = "PRIMARY_KEY" + "="
                + primaryKey;
        if (dbHelper.database.update("SETTINGS_TABLE", values, whereClause, null) <= 0
                /* update() does NOT return an ERROR code */) {
            dbHelper.database.insert("SETTINGS_TABLE", null, values);
        }

    }

    public final void exitAnimation() {

        // Start delay for each row, growing by 30 ms: rows 0 to 5 start at 30, 60, ... 180 ms and
        // each slide lasts 400 ms, so the last one ends at 580 ms.
        int duration = 30;
        try {
            for (int i = 0; i <= 5; i++) {
                // Each row slides left by the value from StorageHelper.getScreenWidth while fading
                // to 20% opacity. findViewByPosition returns null for a position with no laid-out
                // view, for example when fewer than six rows exist or the list is hidden; the
                // exception that follows lands in the catch below, and rows started before it keep
                // animating.
                layoutManager.findViewByPosition(i).animate().translationX(-StorageHelper.getScreenWidth(CustomeActivity.this)).alpha(0.2f)
                        .setDuration(400).setStartDelay(duration).setInterpolator(new AccelerateInterpolator())
                        .setListener(new ExitAnimationListener(CustomeActivity.this)).start();
                duration = duration + 30;
            }
        } catch (Exception e) {
            // With no rows to animate the activity finishes at once, using the transition-aware
            // finish on API 21 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
            } else {
                finish();
            }
        }

    }

    /**
     * Attached to every animated row, so the row whose slide ends first, position 0 at 430 ms,
     * hides the list and finishes; later ends call finish again on a finishing activity.
     */
    public class ExitAnimationListener extends AnimatorListenerAdapter {
        public final CustomeActivity activity;

        public ExitAnimationListener(CustomeActivity activity) {
            this.activity = activity;

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            activity.recyclerView.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.finishAfterTransition();
            } else {
                activity.finish();
            }

        }
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Always RESULT_CANCELED: the chosen background reaches other components through
        // preferences and the broadcast, not through the result.
        setResult(Activity.RESULT_CANCELED, intent);
        exitAnimation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_custome, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        Handler handler = new Handler();
        // Loading waits until the enter transition has completed and then another 200 ms, keeping
        // the network work and list layout out of the transition.
        handler.postDelayed(new DelayedLoadTask(CustomeActivity.this), 200);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar back arrow behaves like the back button; no early return, so the super call
        // below still runs.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            setResult(Activity.RESULT_CANCELED, intent);
            exitAnimation();
        }


        if (item.getItemId()==R.id.settings_anim){
            // Opens the emoji settings screen on top of this one.
            startActivity(new Intent(this, JOS_BARLW_EmojiActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    public class RefreshButtonClickListener implements View.OnClickListener {
        public final CustomeActivity activity;

        public RefreshButtonClickListener(CustomeActivity activity) {
            this.activity = activity;

        }

        @Override
        public void onClick(View v) {
            Handler handler = new Handler();
            // Same 200 ms delay as the other load triggers.
            handler.postDelayed(new DelayedLoadTask(activity), 200);
        }
    }

    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public final CustomeActivity activity;

        public RefreshListener(CustomeActivity activity) {
            this.activity = activity;

        }

        @Override
        public void onRefresh() {
            // The swipe spinner is stopped at once; the loading layout shown by DelayedLoadTask
            // serves as the progress indicator instead.
            activity.swipeRefreshLayout.setRefreshing(false);
            Handler handler = new Handler();
            handler.postDelayed(new DelayedLoadTask(activity), 200);
        }
    }

    /**
     * Reads errorLayout, swipeRefreshLayout and prefsHelper from the enclosing instance but the
     * other views from activity; every caller passes CustomeActivity.this, so both are the same
     * object.
     */
    public class DelayedLoadTask implements Runnable {
        public final CustomeActivity activity;


        public DelayedLoadTask(CustomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Resets the screen to the loading state: error and list hidden, loading layout shown,
            // until the response or error handler changes it.
            errorLayout.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.recyclerView.setVisibility(View.GONE);
            // The stored base string gets "backgrounds.json" appended, so a base ending in a slash
            // points at that file inside it.
            String feedUrl = prefsHelper.prefs.getString("getpackNamesss", "")+"backgrounds.json";
            StringRequest jsObjRequest = new StringRequest(
                    feedUrl,
                    new BackgroundsResponseHandler(activity),
                    new ErrorResponseHandler(activity)) ;
            // A new request queue is created on each run; success goes to
            // BackgroundsResponseHandler and failure to ErrorResponseHandler, both given this
            // activity.
            Volley.newRequestQueue(activity).add(jsObjRequest);
            ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (ButtonService.class.getName().equals(service.service.getClassName())) {
                    break;
                }

            }
        }
    }
}
