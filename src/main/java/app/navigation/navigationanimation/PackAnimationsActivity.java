/*
 * Shows the list of animations in one pack, with ads around it, and switches the ButtonService on
 * and off. onCreate sets up the full-screen window, toolbar and heading, then posts
 * LoadPackRunnable. The runnable looks for the pack folder on disk. If the folder is there, it
 * starts UnzipTask at once. If not, it downloads the zip through ZipDownloadTask, whose
 * DownloadListener starts UnzipTask when the download is done. UnzipTask ends by calling showList,
 * which swaps the loading layout for the list and sets loaded so later runs skip loading. Ad
 * choices come from the default preferences, and the editor field carries the flags that alternate
 * between the two ad networks across calls.
 */
package app.navigation.navigationanimation;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;

import app.navigation.packs.AdsHelper;
import app.navigation.packs.AnimPreviewAdapter;
import app.navigation.packs.PrefsHolder;
import app.navigation.packs.ZipDownloadTask;

import java.io.File;

/**
 * Shows the animations of one pack, named by the "pack_name", "pack_id" and "tag" extras. The list
 * appears only after the pack is found on disk or its zip download has finished.
 */
public class PackAnimationsActivity extends AppCompatActivity {
    public TextView headingText;
    public AdsHelper adManager;
    public PrefsHolder preferenceHelper;
    public RecyclerView recyclerView;
    /**
     * A Boolean object rather than a primitive. Only showList sets it to true, and
     * LoadPackRunnable reads it before loading.
     */
    public Boolean loaded = false;
    public LinearLayout loadingLayout;
    public RecyclerView.LayoutManager layoutManager;
    public AnimPreviewAdapter adapter;
    /**
     * Default shared preferences. They hold the ad settings, the "isCreate" and "isExport" flags,
     * and the "active" flag that onActivityResult writes.
     */
    public SharedPreferences prefs;
    /**
     * One editor, kept for the activity's lifetime. onCreate and onBackPressed both use it to
     * store the alternation flags "DispNatAds" and "DispFullAds".
     */
    public SharedPreferences.Editor editor;
    /**
     * Read from the "pack_id" extra. LoadPackRunnable puts it in the download URL, before the tag.
     */
    public String packId;
    /**
     * Read from the "tag" extra. It names both the pack folder under the "datapath" preference and
     * the zip file that is downloaded.
     */
    public String tag;

    /**
     * Takes the activity as a parameter because UnzipTask.onPostExecute calls it, and that runs on
     * the main thread, where views may be changed. A new adapter is built on every call. loaded is
     * set before the views are swapped, so a LoadPackRunnable that runs later does nothing.
     */
    public static void showList(final PackAnimationsActivity activity) {
        activity.adapter = new AnimPreviewAdapter(activity);
        activity.recyclerView.setAdapter(activity.adapter);
        activity.loaded = true;

        activity.loadingLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs a background step that only returns a fixed string. Its effect is that showList runs
     * afterwards on the main thread, in onPostExecute.
     */
    public class UnzipTask extends AsyncTask<String, Void, String> {

        /**
         * The activity whose list showList fills once the task ends.
         */
        private final PackAnimationsActivity activity;


        public UnzipTask(final PackAnimationsActivity activity) {
            super();
            this.activity = activity;

        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(final String... zipFile) {
            return "Executed";
        }

        @Override
        public void onPostExecute(final String result) {
            Log.e("PackAnimationsActivity", "file unzip completed");
            PackAnimationsActivity.showList(activity);
        }

        @Override
        public void onProgressUpdate(final Void... values) {
        }
    }

    /**
     * Passed to ZipDownloadTask, which calls onZipDownloded when the zip is downloaded and unzipped.
     */
    public class DownloadListener implements ZipDownloadTask.DownloadListener {

        /**
         * The activity that receives the new UnzipTask when the download completes.
         */
        private final PackAnimationsActivity activity;


        public DownloadListener(final PackAnimationsActivity activity) {
            super();
            this.activity = activity;
        }

        public void onZipDownloded() {
            // UnzipTask is an inner class, not a static one, so it needs an enclosing instance.
            // The "activity.new" form binds the task to the same activity it is given.
            activity.new UnzipTask(activity).execute();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceHelper = new PrefsHolder(this.getApplicationContext());
        // A window feature must be requested before setContentView adds content, so this call has
        // to stay ahead of it.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_anims);
        View decorView = getWindow().getDecorView();
        // Lets the layout draw under the status bar. Together with the status bar colour below,
        // this keeps the screen edge to edge.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // Window.setStatusBarColor exists only from Lollipop (API 21) on, so older versions keep
        // the default bar.
        if (currentapiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            getWindow().setStatusBarColor(Color.parseColor("#20000000"));
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();

        adManager = new AdsHelper(getApplicationContext());

        setSupportActionBar((Toolbar) findViewById(R.id.MyToolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setTitle("");
        headingText = findViewById(R.id.txtHeading);
        headingText.setText(getIntent().getStringExtra("pack_name"));
        packId = getIntent().getStringExtra("pack_id");
        tag = getIntent().getStringExtra("tag");

        recyclerView = findViewById(R.id.recycler_view);

        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        loadingLayout = findViewById(R.id.loadingLayout);
        // Stays hidden until LoadPackRunnable shows it, while the pack is being found or
        // downloaded.
        loadingLayout.setVisibility(View.GONE);
        // on these versions the pack is loaded here instead of after the enter transition
        if (currentapiVersion == Build.VERSION_CODES.LOLLIPOP_MR1 || currentapiVersion == Build.VERSION_CODES.KITKAT) {
            // The Handler is created on the main thread, so the posted runnable runs there 200 ms
            // later and may touch views.
            Handler handler = new Handler();
            handler.postDelayed(new LoadPackRunnable(this), 200);
        }

        RelativeLayout adsContainer = findViewById(R.id.ads_container);

        // "DispNat" picks the banner: "admob" or "fb" always shows that network. "both" alternates
        // between them, and any other value hides the ad container. For example, with "both" and
        // "DispNatAds" still false, the Facebook banner shows and the flag becomes true, so the
        // next creation shows AdMob and sets it back to false.
        if (prefs.getString("DispNat", "none").equals("admob")) {
            adManager.showAdmobBanner(this, adsContainer, false);
        } else if (prefs.getString("DispNat", "none").equals("fb")) {
            adManager.showFacebookBanner(this, adsContainer, false, AdSize.BANNER_HEIGHT_90);
        } else if (prefs.getString("DispNat", "none").equals("both")) {
            if (prefs.getBoolean("DispNatAds", false)) {
                adManager.showAdmobBanner(this, adsContainer, false);
                editor.putBoolean("DispNatAds", false);
            } else {
                adManager.showFacebookBanner(this, adsContainer, false, AdSize.BANNER_HEIGHT_90);
                editor.putBoolean("DispNatAds", true);
            }
            editor.apply();
            editor.commit();
        } else {
            adsContainer.setVisibility(View.GONE);
        }

        // Interstitials are loaded only when "isCreate" is true, so one is ready when
        // onBackPressed wants to show it. With "both", both networks are loaded because the back
        // press alternates between them.
        if (prefs.getBoolean("isCreate", false)) {
            if (prefs.getString("DispFull", "none").equals("admob")) {
                adManager.loadAdmobInterstitial(this, getApplicationContext());
            } else if (prefs.getString("DispFull", "none").equals("fb")) {
                adManager.loadFacebookInterstitial(this, getApplicationContext());
            } else if (prefs.getString("DispFull", "none").equals("both")) {
                adManager.loadAdmobInterstitial(this, getApplicationContext());
                adManager.loadFacebookInterstitial(this, getApplicationContext());
            }
        }
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        // load the pack once the enter transition is done; on API 22 onCreate has posted it already
        Handler handler = new Handler();
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1)
            handler.postDelayed(new LoadPackRunnable(this), 200);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_anim, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home is routed through onBackPressed, so the Up arrow also sets the canceled result and
        // may show an interstitial. Every case still reaches super.
        switch (item.getItemId()) {
            case android.R.id.home:

                onBackPressed();
                break;

            case R.id.settings_anim:
                startActivity(new Intent(this, SettingsActivity.class));

                break;


            default:
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // Only results for request code 1994 are handled, and resultCode is ignored. The service
        // is toggled by whether it is running now: a stopped service is started and "active"
        // becomes true, and a running one is stopped and "active" becomes false.
        if (requestCode == 1994) {

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (!isServiceRunning(ButtonService.class)) {
                    startService(new Intent(PackAnimationsActivity.this, ButtonService.class));
                    // This local named prefs shadows the field. It edits the "positions" file,
                    // which PreferenceProvider exposes, while this.prefs on the next line writes
                    // the same flag into the default preferences.
                    SharedPreferences.Editor prefs = getSharedPreferences("positions", Context.MODE_PRIVATE).edit();
                    prefs.putBoolean("active", true);
                    this.prefs.edit().putBoolean("active", true).apply();
                    prefs.commit();
                    Handler handler = new Handler();
                    handler.postDelayed(new PackAnimationsActivity.ModernServiceStartRunnable(PackAnimationsActivity.this), 1700L);

                } else {
                    stopService(new Intent(PackAnimationsActivity.this, ButtonService.class));
                    SharedPreferences.Editor prefs = getSharedPreferences("positions", Context.MODE_PRIVATE).edit();
                    prefs.putBoolean("active", false);
                    this.prefs.edit().putBoolean("active", false).apply();
                    prefs.commit();
                }

            } else {

                // This branch matches the Marshmallow branch above. The only difference is the
                // runnable class posted after starting the service.
                if (!isServiceRunning(ButtonService.class)) {
                    startService(new Intent(PackAnimationsActivity.this, ButtonService.class));
                    SharedPreferences.Editor prefs = getSharedPreferences("positions", Context.MODE_PRIVATE).edit();
                    prefs.putBoolean("active", true);
                    this.prefs.edit().putBoolean("active", true).apply();

                    prefs.commit();


                    Handler handler = new Handler();
                    handler.postDelayed(new PackAnimationsActivity.LegacyServiceStartRunnable(PackAnimationsActivity.this), 1700L);

                } else {
                    stopService(new Intent(PackAnimationsActivity.this, ButtonService.class));
                    SharedPreferences.Editor prefs = getSharedPreferences("positions", Context.MODE_PRIVATE).edit();
                    prefs.putBoolean("active", false);
                    this.prefs.edit().putBoolean("active", false).apply();
                    prefs.commit();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, so the caller
        // receives RESULT_CANCELED.
        Intent resultIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, resultIntent);
        super.onBackPressed();
        // An interstitial is shown only when "isCreate" and "isExport" are both true. With "both",
        // "DispFullAds" alternates the network the same way "DispNatAds" does for banners: false
        // (the default) shows Facebook and stores true.
        if (prefs.getBoolean("isCreate", false) && prefs.getBoolean("isExport", false)) {
            if (prefs.getString("DispFull", "none").equals("admob")) {
                adManager.showAdmobInterstitial();
            } else if (prefs.getString("DispFull", "none").equals("fb")) {
                adManager.showFacebookInterstitial();
            } else if (prefs.getString("DispFull", "none").equals("both")) {
                if (prefs.getBoolean("DispFullAds", false)) {
                    adManager.showAdmobInterstitial();
                    editor.putBoolean("DispFullAds", false);
                } else {
                    adManager.showFacebookInterstitial();
                    editor.putBoolean("DispFullAds", true);
                }
                editor.commit();
                editor.apply();
            }
        }
    }

    /**
     * Looks through every running service the system reports, with Integer.MAX_VALUE as the limit.
     * It matches by fully qualified class name and returns true on the first match, or false if
     * nothing matches.
     */
    public final boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    public class ModernServiceStartRunnable implements Runnable {
        public ModernServiceStartRunnable(PackAnimationsActivity packAnimationsActivity) {
        }

        @Override
        public void run() {
        }
    }

    public class LegacyServiceStartRunnable implements Runnable {
        public LegacyServiceStartRunnable(PackAnimationsActivity packAnimationsActivity) {
        }

        @Override
        public void run() {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Posted from onCreate on API 19 and 22, else from onEnterAnimationComplete. Once showList has
     * set loaded, any later run skips the work.
     */
    public class LoadPackRunnable implements Runnable {
        /**
         * The activity whose loaded flag, views, tag and preferences the run reads.
         */
        public final PackAnimationsActivity activity;

        public LoadPackRunnable(final PackAnimationsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            if (!activity.loaded) {
                // Shows the loading layout and hides the list. showList reverses this once the
                // pack is ready.
                activity.loadingLayout.setVisibility(View.VISIBLE);
                activity.recyclerView.setVisibility(View.GONE);

                // use the pack already on disk, otherwise download its zip
                File file = new File(activity.preferenceHelper.prefs.getString("datapath", ""), activity.tag);
                // When the pack folder is already there, nothing is downloaded, and UnzipTask goes
                // straight on to showList.
                if (file.exists()) {
                    Log.e("PackAnimationsActivity", "file already exists");
                    activity.new UnzipTask(activity).execute();
                } else {
                    // The base location is read from preferences and joined directly to the pack
                    // id, so it must end with its own separator.
                    String location = activity.preferenceHelper.prefs.getString("getpackNamesss", "");

                    String name = activity.tag;
                    // For example, with location "L/", packId "7" and tag "fire", the URL is
                    // "L/7/fire.zip".
                    String urlString = location + activity.packId + "/" + name + ".zip";

                    Log.e("PackAnimationsActivity", "url : " + urlString);
                    // The listener is bound to this activity, so when ZipDownloadTask reports the
                    // zip as ready, it starts UnzipTask and then showList here.
                    new ZipDownloadTask(activity, activity.new DownloadListener(activity)).execute(new String[]{urlString});
                }

                activity.isServiceRunning(ButtonService.class);
            }
        }
    }
}
