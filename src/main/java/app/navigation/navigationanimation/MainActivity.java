/*
 * Downloads a JSON list of animation packs with Volley, parses it into seven parallel string lists
 * and shows them in a RecyclerView through PackListAdapter. A swipe or the refresh button slides
 * the visible rows out, then clears the lists and fetches again. The raw response in responseJson
 * is kept in the saved instance state, so a recreated activity can rebuild the list without a new
 * download. onCreate also records install date and launch count for the rating prompt, sets up the
 * sliding drawer and may show one-off dialogs. With the drawer closed, back shows the rating
 * dialog rather than leaving, and a switch starts or stops ButtonService while writing its state
 * to two preference stores.
 */
package app.navigation.navigationanimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.navigation.packs.AdsHelper;
import app.navigation.packs.DismissAndFinishListener;
import app.navigation.packs.DoNotShowClickListener;
import app.navigation.packs.PackListAdapter;
import app.navigation.packs.PrefsHolder;
import app.navigation.packs.StorageHelper;
import app.navigation.packs.TourRunnable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.kobakei.ratethisapp.AskLaterCancelListener;
import com.kobakei.ratethisapp.BackKeyListener;
import com.kobakei.ratethisapp.LaterClickListener;
import com.kobakei.ratethisapp.NoThanksClickListener;
import com.kobakei.ratethisapp.RateNowClickListener;
import com.kobakei.ratethisapp.RateThisApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity{

    /**
     * Its prefs supply the prefix read under "getpackNamesss"; every fetch appends
     * "animation.json" to that value to form the request URL.
     */
    public PrefsHolder dataStore;
    public Button refreshButton;
    public RateThisApp.Callback rateCallback;

    public LinearLayoutManager layoutManager;
    /**
     * Kept in fields so the listener objects, which receive this activity, can reach the dialogs
     * they were attached to.
     */
    public AlertDialog lgeDialog,noNavbarDialog;
    public SharedPreferences prefs;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public LinearLayout loadingLayout, errorLayout;
    public RecyclerView recyclerView;
    public PackListAdapter adapter;
    public AdsHelper contextHelper;
    public TextView headingText;
    /**
     * Set from StorageHelper.getScreenWidth at the end of onCreate and read only by
     * animateOutAndReload, as the distance each row slides left. It stays 0 until onCreate
     * finishes.
     */
    public int navBarHeight;

    /**
     * Parallel lists: index i in each one describes the same row. Ad rows have the name "ads" and
     * empty strings in the other six. The lists stay null until the first unpackData call.
     */
    public List<String> names,ids,types,likes,tags,thumbs,colors;
    public JSONArray animations;
    public SwipeRefreshLayout swipeRefresh;
    public SwitchCompat toggleSwitch;

    public String logTag = "NavBarAnimations";
    /**
     * The string "null" means no response has been stored yet; unpackData and
     * onRestoreInstanceState compare against it, ignoring case.
     */
    public String responseJson = "null";

    /**
     * Reloads at once when the list is empty. Otherwise each visible row slides left and fades.
     * Only the last row's animation gets an end listener, so the reload starts once, after the
     * final row finishes. With rows 0 to 3 visible, the start delays are 300, 370, 440 and 510 ms,
     * so the reload begins at about 510 + 400 = 910 ms.
     */
    public void animateOutAndReload() {

        if (layoutManager.getItemCount() == 0) {
            hideError();
            swipeRefresh.setRefreshing(false);
            clearLists();
            showLoading();
            // Runs in the same order as in the listener below: hide the error, stop the spinner,
            // empty the lists, show the loading view, then request. The response arrives later
            // through fetchAnimations.
            fetchAnimations(MainActivity.this,dataStore.prefs.getString("getpackNamesss", "") + "animation.json");
        } else {
            // The loop runs over the visible rows, from the first to the last, inclusive.
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            int animDuration = 400;
            int startDelay = 300;
            int delayET = 70;

            for (int i = first; i <= last; i++) {
                try {
                    // If no view is bound at position i, for example when first is -1, view is
                    // null and the call below throws. The catch block then reloads straight away.
                    View view = layoutManager.findViewByPosition(i);
                    if(i == last) {
                        view.animate().translationX(-navBarHeight)
                                .alpha(0.2f)
                                .setDuration(animDuration)
                                .setStartDelay(startDelay)
                                .setInterpolator(new AccelerateInterpolator())
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        hideError();
                                        swipeRefresh.setRefreshing(false);
                                        clearLists();
                                        showLoading();
                                        fetchAnimations(MainActivity.this,dataStore.prefs.getString("getpackNamesss", "") + "animation.json");
                                    }
                                })
                                .start();
                    } else {
                        view.animate().translationX(-navBarHeight)
                                .alpha(0.2f)
                                .setDuration(animDuration)
                                .setStartDelay(startDelay)
                                .setInterpolator(new AccelerateInterpolator())
                                .start();
                    }
                    // Raised only after a row is scheduled, so each later row starts 70 ms after
                    // the one before it.
                    startDelay += delayET;
                } catch (Exception e) {
                    e.printStackTrace();
                    hideError();
                    swipeRefresh.setRefreshing(false);
                    clearLists();
                    showLoading();
                    fetchAnimations(MainActivity.this,dataStore.prefs.getString("getpackNamesss", "") + "animation.json");
                }
            }
        }
    }

    /**
     * Builds fresh lists from responseJson on each call. With the sentinel it only shows the error
     * view and returns, leaving the lists and adapter as they were.
     */
    public final void unpackData(){

        if(responseJson.equalsIgnoreCase("null")) {
            showError();
            return;
        }
        Log.e(logTag, "unpackData: "+responseJson );

        names = new ArrayList<>();
        ids = new ArrayList<>();
        types = new ArrayList<>();
        new ArrayList<>();
        likes = new ArrayList<>();
        tags = new ArrayList<>();
        colors = new ArrayList<>();
        thumbs = new ArrayList<>();
        try {
            // Expects a root object whose "animations" array holds objects with seven string
            // fields; getString throws JSONException when any field is missing.
            JSONObject root = new JSONObject(responseJson);
            animations = root.getJSONArray("animations");

            int size = animations.length();
            // Any stored value other than "none" turns on ad rows. A placeholder follows each pack
            // whose index is a multiple of 5. With 7 packs the rows are p0, ad, p1, p2, p3, p4,
            // p5, ad, p6, which makes 9 rows.
            String adWhere = prefs.getString("DisListNat","none");
            for (int i=0; i<size; i++) {
                JSONObject pack = animations.getJSONObject(i);
                // All seven values are read before any is added, so a pack missing one adds none.
                String name = pack.getString("name"), id = pack.getString("id"), type = pack.getString("type"),
                        tag = pack.getString("tag"), like = pack.getString("likes"),
                        color = pack.getString("color"), thumb = pack.getString("thumb");
                names.add(name);
                ids.add(id);
                types.add(type);
                tags.add(tag);
                likes.add(like);
                colors.add(color);
                thumbs.add(thumb);

                //-----------------------------------Ads in list------------------------------
                if(!adWhere.equals("none")){
                    if (i % 5 == 0) {
                        names.add("ads");
                        ids.add("");
                        types.add("");
                        tags.add("");
                        likes.add("");
                        colors.add("");
                        thumbs.add("");
                    }
                }
            }

        } catch (JSONException e) {
            // After a parse failure the code still carries on below, so the adapter gets the whole
            // packs read before the exception.
            e.printStackTrace();
            showError();
        }


        // The adapter is only built and attached when a navigation bar is reported. Otherwise the
        // lists are filled, but nothing is set on the RecyclerView and showList is not called
        // here.
        if (hasNavigationBar(getResources())) {
            showList();
            adapter = new PackListAdapter(this, names, ids, types, likes, tags, thumbs, colors);
            recyclerView.setAdapter(adapter);
            // Posted to the view's message queue, so it runs after the adapter assignment and the
            // current UI work.
            recyclerView.post(new TourRunnable(MainActivity.this));
        }


    }

    /**
     * Dispatches on the clicked view's id. Only the share case and unknown ids close the drawer;
     * the others open another screen with the drawer left as it is.
     */
    public void menuClick(View view) {
        switch (view.getId()) {
            case R.id.navigation_item_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.navigation_item_help:
                drawerLayout.closeDrawers();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Take a look at:");
                // The shared text is a string resource followed by a store listing address built
                // from this app's package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.tellafriend) + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                Intent chooser = Intent.createChooser(sendIntent, "Share using");
                startActivity(chooser);
                break;
            case R.id.navigation_item_about:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
            case R.id.navigation_item_rate:
                try {
                    // The market scheme needs an installed handler. Without one, startActivity
                    // throws ActivityNotFoundException and a toast appears.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(MainActivity.this, getString(R.string.error_msg), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                drawerLayout.closeDrawers();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {

            // Read at press time, so these are the values onCreate stored. Any resource id left at
            // 0 falls back to the library's default string.
            RateThisApp.Config options = RateThisApp.config;

            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

            // A dialog that has already been collected counts as gone. While one is still
            // referenced, no second dialog is stacked on top of it.
            WeakReference<AlertDialog> alertDialogWeakReference = RateThisApp.shownDialog;
            AlertDialog dialog = alertDialogWeakReference == null ? null : alertDialogWeakReference.get();
            if (dialog == null) {

                int titleRes = options.titleRes != 0 ? options.titleRes :  R.string.rta_dialog_title;
                int messageRes = options.messageRes != 0 ?options.messageRes : R.string.rta_dialog_message;
                int cancelRes = options.cancelRes !=0 ? options.cancelRes : R.string.rta_dialog_cancel;
                int noRes = options.noRes != 0 ? options.noRes : R.string.rta_dialog_no;
                int okRes = options.okRes != 0 ? options.okRes : R.string.rta_dialog_ok;

                builder.setTitle(titleRes);
                builder.setMessage(messageRes);
                builder.setCancelable(true);

                RateNowClickListener rateNowClickListener = new RateNowClickListener(MainActivity.this);
                builder.setPositiveButton(okRes, rateNowClickListener);

                LaterClickListener laterClickListener = new LaterClickListener(MainActivity.this);
                builder.setNeutralButton(cancelRes, laterClickListener);

                NoThanksClickListener noThanksClickListener = new NoThanksClickListener(MainActivity.this);
                builder.setNegativeButton(noRes, noThanksClickListener);

                AskLaterCancelListener cancelListener = new AskLaterCancelListener(MainActivity.this);
                builder.setOnCancelListener(cancelListener);

                BackKeyListener backKeyListener = new BackKeyListener();
                builder.setOnKeyListener(backKeyListener);


                AlertDialog rateDialog = builder.create();
                rateDialog.show();

                // Stored so that the next back press finds this dialog and does not build another.
                RateThisApp.shownDialog = new WeakReference<>(rateDialog);
            }

            // A new empty callback is assigned to both the static field and this field on each
            // press that reaches here. onDestroy clears the static one.
            RateThisApp.callback = rateCallback = new RateThisApp.Callback() {

            };
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        // Created first, because the fetch later in this method reads its prefs.
        dataStore = new PrefsHolder(getApplicationContext());

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        contextHelper = new AdsHelper(getApplicationContext());


        final Context context = getApplicationContext();
        RateThisApp.Config options = RateThisApp.config;
        // This local shadows the prefs field and points at the "RateThisApp" store, not the
        // default preferences.
        final SharedPreferences prefs = context.getSharedPreferences("RateThisApp",Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        // A stored 0 means no install date yet. The package's firstInstallTime is used, or the
        // current time if the package lookup fails.
        if(prefs.getLong("rta_install_date",0L )==0L){
            Date oldDate = new Date();
            PackageInfo packageInfo;
            PackageManager packageManager = context.getPackageManager();
            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(),0);
                oldDate = new Date(packageInfo.firstInstallTime);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            editor.putLong("rta_install_date",oldDate.getTime());
            oldDate.toString();
        }
        // Incremented on every onCreate, so each recreation of the activity also counts as a
        // launch.
        editor.putInt("rta_launch_times",prefs.getInt("rta_launch_times",0)+1);
        editor.apply();
        // apply writes to disk in the background, but the in-memory values change at once, so
        // these reads already see the new count.
        final Date getInDate = new Date(prefs.getLong("rta_install_date",0L));
        final int getLaunchTimes = prefs.getInt("rta_launch_times",0);
        boolean getOptOut = prefs.getBoolean("rta_opt_out",false);
        final Date getAskDate = new Date(prefs.getLong("rta_ask_later_date",0L));

        SharedPreferences prefsCheck = context.getSharedPreferences("RateThisApp",Context.MODE_PRIVATE);
        final Date getInD = new Date(prefsCheck.getLong("rta_install_date",0L));
        final int getLaunchT = prefsCheck.getInt("rta_launch_times",0);
        boolean getOpt = prefsCheck.getBoolean("rta_opt_out",false);

        // This overwrites RateThisApp.config after the local options was read. onBackPressed reads
        // it when the press happens, so it gets these strings.
        RateThisApp.Config config = new RateThisApp.Config(1, 2);
        config.titleRes = R.string.rate_head;
        config.messageRes = R.string.rate_msg;
        config.cancelRes = R.string.rate_op1;
        config.noRes = R.string.rate_op2;
        config.okRes = R.string.rate_op3;

        RateThisApp.config = config;


        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // setStatusBarColor exists only from API 21, hence the version guard.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(Color.parseColor("#20000000"));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int statusBarHeight = 0;
        // The system status_bar_height dimension is looked up by name; when it is not found, the
        // id is 0 and the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) { statusBarHeight = getResources().getDimensionPixelSize(resourceId);}
        params.setMargins(0, statusBarHeight, 0, 0);

        Toolbar toolbar = findViewById(R.id.MyToolbar);
        toolbar.setTitle("");
        drawerLayout = findViewById(R.id.drawer_layout);

        loadingLayout = findViewById(R.id.loadingLayout);
        errorLayout = findViewById(R.id.error_layout);
        LottieAnimationView errorAnim = findViewById(R.id.errorAnim);
        // Hidden at start; showError reveals it when a request or parse fails.
        errorLayout.setVisibility(View.GONE);


        refreshButton = findViewById(R.id.refresh_btn);
        refreshButton.setOnClickListener(new RefreshButtonListener(MainActivity.this));

        recyclerView = findViewById(R.id.homeListRV);
        // Vertical, and the layout is not reversed.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        // Slides the main content along with the drawer while it opens.
        final View coordinatorLayout = findViewById(R.id.coordinator_layout);
        drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, toolbar, R.string.app_name, R.string.app_name) {
            @Override public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // Moves the content by the drawer width divided by 1.25, scaled by the open
                // fraction. A 400 px drawer at half open gives 400 / 1.25 * 0.5 = 160 px, and 320
                // px when fully open.
                float moveFactor = (drawerView.getWidth() / 1.25f) * slideOffset;
                coordinatorLayout.setTranslationX(moveFactor);
                // Keeps the drawer drawn above the translated content; requestLayout then re-lays
                // out the children in the new order.
                drawerLayout.bringChildToFront(drawerView);
                drawerLayout.requestLayout();
            }
            @Override public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
            @Override public void onDrawerClosed(View drawerView){
                super.onDrawerClosed(drawerView);
            }
        };
        // With the indicator off, the toolbar shows the drawable set below, and its clicks go to
        // DrawerToggleListener instead of the toggle's own handling.
        drawerToggle.setDrawerIndicatorEnabled(false);

        drawerToggle.setToolbarNavigationClickListener(new DrawerToggleListener(MainActivity.this));
        drawerToggle.setHomeAsUpIndicator(R.drawable.ic_drawer_toggle);

        drawerLayout.addDrawerListener(drawerToggle);


        // Called after the listener is added, so the icon state matches the drawer's current
        // state.
        drawerToggle.syncState();

        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(R.color.txt_clr);
        swipeRefresh.setOnRefreshListener(new RefreshListener(MainActivity.this));

        toggleSwitch = findViewById(R.id.toggle_switch);
        // The listener set here does nothing. The setChecked calls in onResume and
        // ServiceToggleListener reach it with no effect, and the real toggling happens in the
        // click listener below.
        toggleSwitch.setOnCheckedChangeListener(new CheckedChangeListener(MainActivity.this));

        headingText = findViewById(R.id.txtHeading);
        // Tapping the heading calls performClick on the switch, which flips it and runs
        // ServiceToggleListener just like tapping the switch.
        headingText.setOnClickListener(new HeadingClickListener(MainActivity.this));
        toggleSwitch.setOnClickListener(new ServiceToggleListener(MainActivity.this));

        // Volley delivers on the main thread, so unpackData cannot run before this method returns.
        // That is why the showLoading call at the end takes effect first.
        fetchAnimations(MainActivity.this,dataStore.prefs.getString("getpackNamesss", "") + "animation.json");

        // Shown unless "nodonotshow" in the "positions" store is 1. Being non-cancelable, back and
        // outside taps don't close it; only its button, through DismissAndFinishListener, does.
        if(!hasNavigationBar(getResources())) {
            SharedPreferences preferences = getSharedPreferences("positions",Context.MODE_PRIVATE);
            int dntshow = preferences.getInt("nodonotshow",0);
            if(dntshow != 1) {
                LayoutInflater dialogLayoutInflater = LayoutInflater.from(this);
                View lgeView = dialogLayoutInflater.inflate(R.layout.no_navbar_dialog, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(lgeView);
                Button gotIt = lgeView.findViewById(R.id.btn_upgrade);
                gotIt.setOnClickListener(new DismissAndFinishListener(MainActivity.this));
                builder.setCancelable(false);
                (noNavbarDialog = builder.create()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                noNavbarDialog.show();
            }
        }

        // Applies only when Build.MANUFACTURER matches this string, ignoring case, and "donotshow"
        // is not 1. The checkbox and the store are handed to DoNotShowClickListener, which acts on
        // them.
        if (Build.MANUFACTURER.equalsIgnoreCase("LGE")) {
            SharedPreferences preferences = getSharedPreferences("positions",Context.MODE_PRIVATE);
            int dntshow = preferences.getInt("donotshow",0);
            if(dntshow != 1) {
                LayoutInflater dialogLayoutInflater = LayoutInflater.from(this);
                View lgeView = dialogLayoutInflater.inflate(R.layout.lge_dialog, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(lgeView);
                Button gotIt = lgeView.findViewById(R.id.btn_ok);
                AppCompatCheckBox dontShow = lgeView.findViewById(R.id.donotshow);
                gotIt.setOnClickListener(new DoNotShowClickListener(MainActivity.this, dontShow, preferences));
                (lgeDialog = builder.create()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                lgeDialog.show();
            }
        }

        findViewById(R.id.add_custome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,CustomeActivity.class);
                 startActivity(intent);
            }
        });

        // Set after the fetch starts, but before any response or refresh can use it.
        navBarHeight = StorageHelper.getScreenWidth(MainActivity.this);

       showLoading();
    }

    /**
     * Build.FINGERPRINT starting with "generic" returns true straight away. Otherwise the
     * framework bool config_showNavigationBar decides. If that resource is missing, its id is 0
     * and the result is false.
     */
    public static boolean hasNavigationBar(Resources resources) {
        boolean isEmulator = Build.FINGERPRINT.startsWith("generic");
        if (isEmulator) {
            return true; // for emulator
        }

        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    @Override
    public void onDestroy() {
        // The anonymous callback holds a reference to this activity. Clearing the static field
        // stops it from keeping the activity reachable after destruction.
        RateThisApp.callback = null;
        Log.e(logTag, "onDestroy: called" );
        // Runtime.gc only asks for a collection; the runtime may ignore it.
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        Log.e(logTag, "onRestoreInstanceState");

        if(responseJson.equalsIgnoreCase("null")) {
            Log.e(logTag, "response is null");
            responseJson = savedInstanceState.getString("resultJson");
            if (responseJson.equalsIgnoreCase("null")) {
                fetchAnimations(MainActivity.this,dataStore.prefs.getString("getpackNamesss", "") + "animation.json");
            } else {
                // On a fresh activity the adapter and lists are still null. clearLists then throws
                // inside its own try and does nothing, and unpackData builds new lists anyway.
                clearLists();
                showList();
                unpackData();
            }
        }else
            Log.e(logTag, "response not null");
    }

    @SuppressLint("WrongConstant")
    public final boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The adapter is cleared first. If it is null, the exception skips the list clears, and the
     * empty catch swallows it, so a call before the first response is harmless.
     */
    public void clearLists(){
        try{
            adapter.clearItems();
            names.clear();
            ids.clear();
            types.clear();
            likes.clear();
            tags.clear();
            thumbs.clear();
            colors.clear();
        }catch (Exception e){

        }
    }

    public final void hideError(){
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Calls showList first, so the loading view is hidden and the error layout appears together
     * with the list area.
     */
    public final void showError(){
        showList();
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * showList and showLoading each set the loading view and the RecyclerView to opposite
     * visibilities; only one of the two is shown at a time.
     */
    public void showList(){
        loadingLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void showLoading(){
        loadingLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The switch is set from the service's actual state on each resume, so changes made
        // elsewhere show up here.
        toggleSwitch.setChecked(isServiceRunning(ButtonService.class));
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        Log.e(logTag, "onSaveInstanceState");
        // Saves the raw response, which may still be the sentinel; onRestoreInstanceState reads it
        // back under the same key.
        savedInstanceState.putString("resultJson",responseJson);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Each call makes a new request queue. On success the body is stored in responseJson before
     * parsing, so a later save keeps it. On failure only the error view is shown, and the lists
     * keep whatever they held.
     */
    public void fetchAnimations(Context context, String url){
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // The raw Response.Listener passes an Object; a StringRequest delivers a
                        // String, so the cast holds.
                        responseJson = (String) response;
                        unpackData();
                    } }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError();
            } });
        Volley.newRequestQueue(context).add(stringRequest);
    }

    /**
     * Inner classes that also take the activity explicitly and reach its fields through that
     * reference.
     */
    public class DrawerToggleListener implements View.OnClickListener {
        public final MainActivity activity;

        public DrawerToggleListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    // A 'swipe to refresh' listener which manually animates out the RecyclerView items before
    // reloading the list.
    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener{
        public final MainActivity activity;

        public RefreshListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            // The spinner stops at once, and the loading view shows while rows animate. The
            // RecyclerView stays visible until showLoading runs in the reload.
            activity.swipeRefresh.setRefreshing(false);
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.animateOutAndReload();
        }
    }

    public class HeadingClickListener implements View.OnClickListener {
        public final MainActivity activity;

        public HeadingClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.toggleSwitch.performClick();
        }
    }

    /**
     * Holds the activity but ignores every checked change.
     */
    public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private final MainActivity activity;

        public CheckedChangeListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        }
    }

    /**
     * Decides from whether ButtonService is running, not from the switch's checked state. Both SDK
     * branches start or stop the service, set the switch, and write "active" to the "positions"
     * store and the default preferences.
     */
    public class ServiceToggleListener implements View.OnClickListener {
        private final MainActivity activity;

        public ServiceToggleListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // If the service is running, on is false, so it is stopped, the switch is
                // unchecked, and "active" becomes false in both stores.
                boolean on = !activity.isServiceRunning(ButtonService.class);
                if (on) {
                    activity.startService(new Intent(activity, ButtonService.class));
                    activity.toggleSwitch.setChecked(true);
                    SharedPreferences.Editor getprefs = activity.getSharedPreferences("positions", Context.MODE_PRIVATE).edit();
                    getprefs.putBoolean("active", true);
                    activity.prefs.edit().putBoolean("active",true).apply();
                    // commit writes the "positions" store synchronously, while the default
                    // preferences above use apply.
                    getprefs.commit();

                    Intent i = new Intent();
                    i.setAction("playNavAnim");
                    // The "playNavAnim" broadcast is sent only when turning the service on.
                    activity.sendBroadcast(i);
                } else {
                    activity.stopService(new Intent(activity, ButtonService.class));
                    activity.toggleSwitch.setChecked(false);
                    SharedPreferences.Editor getprefs = activity.getSharedPreferences("positions", Context.MODE_PRIVATE).edit();
                    getprefs.putBoolean("active", false);
                    activity.prefs.edit().putBoolean("active",false).apply();
                    getprefs.commit();
                }

            } else {
                boolean on = !activity.isServiceRunning(ButtonService.class);
                if (on) {
                    activity.startService(new Intent(activity, ButtonService.class));
                    activity.toggleSwitch.setChecked(true);
                    SharedPreferences.Editor getprefs = activity.getSharedPreferences("positions", Context.MODE_PRIVATE).edit();
                    getprefs.putBoolean("active", true);
                    activity.prefs.edit().putBoolean("active",true).apply();
                    getprefs.commit();

                    Intent i = new Intent();
                    i.setAction("playNavAnim");
                    activity.sendBroadcast(i);
                } else {
                    activity.stopService(new Intent(activity, ButtonService.class));
                    activity.toggleSwitch.setChecked(false);
                    SharedPreferences.Editor getprefs = activity.getSharedPreferences("positions", Context.MODE_PRIVATE).edit();
                    getprefs.putBoolean("active", false);
                    activity.prefs.edit().putBoolean("active",false).apply();
                    getprefs.commit();
                }


            }
        }
    }

    public class RefreshButtonListener implements View.OnClickListener {
        public final MainActivity activity;

        public RefreshButtonListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Uses the same animated reload as a swipe, but without first showing the loading
            // view.
            activity.animateOutAndReload();
        }
    }

    public static final int DEFAULT_FLAG = 0;
}
