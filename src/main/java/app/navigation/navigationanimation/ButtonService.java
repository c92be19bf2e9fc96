/*
 * Runs a service that attaches an overlay window the size of the navigation bar and plays Lottie
 * animations in it, on start, on home-key presses and on broadcast actions. Animation JSON comes
 * from encoded files in app storage, decoded through PayloadCodec. The decoded anim.json is cached
 * in animationJson, and five alternates are loaded lazily into randomAnimations. Settings come
 * from a RemotePreferences store held in preferences, which playAnimation re-creates on each call,
 * while PrefsHolder supplies the data path and an active flag. onCreate must find animationRoot
 * before the first playAnimation, and onDestroy and onTaskRemoved detach, unregister and may
 * trigger a restart.
 */
package app.navigation.navigationanimation;

import android.animation.Animator;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.crossbowffs.remotepreferences.RemotePreferences;

import app.emojipicker.Emoji;
import app.emojipicker.EmojiPreferences;
import app.emojipicker.EmojiPreviewView;
import app.emojipicker.SettingsDbHelper;
import app.navigation.packs.HomeKeyReceiverManager;
import app.navigation.packs.NavigationCallback;
import app.navigation.packs.PayloadCodec;
import app.navigation.packs.PrefsHolder;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ButtonService extends Service {

    /**
     * Shared by every loadEmojiData call; set in onCreate, and fetched lazily by loadEmojiData
     * when still null.
     */
    public static SettingsDbHelper emojiHelper;
    public View overlayView;
    public FrameLayout frameLayout;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public SharedPreferences preferences;
    /**
     * Replaced by a new view on each play; the old one is dropped when animationRoot is cleared.
     */
    public LottieAnimationView lottieView;
    public int orientation;
    public RelativeLayout animationRoot;
    /**
     * Decoded content of files/anim.json, set only by loadAnimationJson("default") and used when
     * the mode is not random.
     */
    public JSONObject animationJson;
    public Context appContext;
    /**
     * Five slots filled by loadRandomAnimations on the first random play or on an upRAnim
     * broadcast; a slot can stay null.
     */
    public JSONObject[] randomAnimations;
    public PrefsHolder storage;
    public EmojiPreviewView emojiView;
    public EmojiPreferences emojiData;
    /**
     * Holds the receiver registered in onCreate so onDestroy can unregister the same instance.
     */
    public HomeKeyReceiverManager homeKeyWatcher;

    /**
     * "default" picks the cached anim.json, or a random slot when the axnydts value ends with
     * "random"; any other name is read from the data path. The method then attaches or moves the
     * overlay through showOverlay and replaces animationRoot's content with a fresh
     * LottieAnimationView. If no JSON is found, the overlay is still shown but the previous
     * animation view stays in place.
     */
    public final void playAnimation(String fileName) {
        JSONObject animJson = animationJson;
        RemotePreferences positionPrefs = new RemotePreferences(appContext,"app.navigation.navigationanimation","positions");
        // Each call replaces the service-wide preferences with a new RemotePreferences on the same
        // store, so the receivers and HomePressListener read through this instance afterward.
        preferences = positionPrefs;
        // The default "null" does not end with "random", so a missing value selects the fixed
        // anim.json.
        String animMode = (String) positionPrefs.readValue("axnydts", "null", RemotePreferences.VALUE_TYPE_STRING);

        if (fileName.equalsIgnoreCase("default")) {
            if (animMode.endsWith("random")) {
                // Loaded once on demand; later file changes need an upRAnim broadcast.
                if (randomAnimations == null) {
                    loadRandomAnimations();
                }
                // nextInt(5) yields 0 to 4, one per slot; if the chosen slot is null because its
                // file failed to load, nothing new is played.
                animJson = randomAnimations[new Random().nextInt(5)];
            } else {
                animJson = animationJson;
            }
        } else {
            animJson = loadAnimationJson(fileName);
        }
        // Runs before orientation is refreshed below, so showOverlay uses the value stored by
        // onCreate or by the previous call.
        showOverlay();
        if (animJson != null) {
            try {
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(-1, -1);
                this.lottieView = new LottieAnimationView(this.appContext);
                this.orientation = getResources().getConfiguration().orientation;
                LottieAnimationView lottieAnimationView = this.lottieView;
                NoOpAnimatorListener noOpAnimatorListener = new NoOpAnimatorListener(ButtonService.this);

                lottieAnimationView.addAnimatorListener(noOpAnimatorListener);
                this.lottieView.setVisibility(View.VISIBLE);
                this.lottieView.setAnimationFromJson(animJson.toString());
                this.lottieView.setRepeatCount(0);
                LottieAnimationView lottieAnimationView2 = this.lottieView;
                // 2 is Configuration.ORIENTATION_LANDSCAPE.
                if (this.orientation == 2) {
                    lottieAnimationView2.setLayoutParams(new RelativeLayout.LayoutParams(10, 10));
                }
                lottieAnimationView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Multiplies every layer's color by animColor, stored as a decimal ARGB int
                // string; the default "-1" is opaque white, which leaves colors unchanged. A value
                // that fails to parse throws into the catch below before the old view is removed.
                this.lottieView.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new LottieValueCallback<ColorFilter>(new PorterDuffColorFilter(Integer.parseInt(this.preferences.getString("animColor", "-1")), PorterDuff.Mode.MULTIPLY)));
                // anim_speed is a float string, so "2" plays twice as fast as "1".
                this.lottieView.setSpeed(Float.parseFloat(this.preferences.getString("anim_speed", "1")));
                this.lottieView.setLayoutParams(param);
                // Clearing first keeps a single animation view in the root, so a new play replaces
                // one that is still running.
                this.animationRoot.removeAllViews();
                this.animationRoot.addView(this.lottieView);
                this.lottieView.playAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Added to each new Lottie view but reacts to no event.
     */
    public class NoOpAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        public NoOpAnimatorListener(ButtonService buttonService) {
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
        }
    }

    /**
     * Set on the scale animation built in onCreate; the end of that animation starts a default
     * play.
     */
    public class AnimationEndListener implements Animation.AnimationListener {
        public final ButtonService service;

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        public AnimationEndListener(ButtonService buttonService) {
            this.service = buttonService;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            service.playAnimation("default");
        }
    }

    /**
     * Handles the six actions registered in onCreate through one receiver instance. The
     * setCustomeBg and setEmojiData branches read the service's current preferences field.
     */
    public class ActionReceiver extends BroadcastReceiver {
        public final ButtonService service;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("broadcast received", "" + action);
            if (action.equals("playNavAnim")) {
                service.playAnimation("default");
            }else if(action.equals("playNavAnimT")){
                String pfn = intent.getStringExtra("fn");
                // A broadcast without a file name plays nothing.
                if (pfn != null)
                    service.playAnimation(pfn);
            }else if (action.equals("upAnim")) {
                    // Refreshes only the animationJson cache; the new file shows on the next
                    // default play.
                    service.loadAnimationJson("default");
            } else if (action.equals("upRAnim")) {
                // Rebuilds all five slots from disk, even if they were loaded before.
                service.loadRandomAnimations();
            } else if (action.equals("setCustomeBg")) {
                // CurruntBg selects the background: 1 is a solid Colorbg color, 2 is a Drawablebg
                // file in the data path's "online" folder, and 3 is Drawablebg as a full path. Any
                // other value leaves the background unchanged.
                if (preferences.getInt("CurruntBg", 1) == 1) {
                    frameLayout.setBackgroundColor(preferences.getInt("Colorbg", 0));
                    return;
                } else if (preferences.getInt("CurruntBg", 1) != 2) {
                    if (preferences.getInt("CurruntBg", 1) != 3) {
                        return;
                    }
                } else {
                    // datapath and "online" are joined as plain text, so a datapath of "/x/" gives
                    // the folder "/x/online".
                    File sd = new File(storage.prefs.getString("datapath", "") + "online",preferences.getString("Drawablebg", ""));
                    Drawable d = Drawable.createFromPath(sd.getAbsolutePath());
                    frameLayout.setBackgroundDrawable(d);
                    return;
                }
                // Reached only when CurruntBg is 3, after both checks above fall through.
                frameLayout.setBackgroundDrawable(Drawable.createFromPath(new File(preferences.getString("Drawablebg", "")).getAbsolutePath()));
            } else if (action.equals("setEmojiData")) {
                // Made visible first and hidden again when emojis are disabled, so the final state
                // follows isEnableEmoji.
                emojiView.setVisibility(View.VISIBLE);
                if (preferences.getBoolean("isEnableEmoji", false)) {
                    // Reloads from the settings database on each broadcast, so changed picks take
                    // effect.
                    emojiData = loadEmojiData(service);
                    emojiView.setEmojiPreferencesData(emojiData);
                } else {
                    emojiView.setVisibility(View.GONE);
                }
            }
        }

        public ActionReceiver(ButtonService service) {
            this.service = service;
        }
    }

    /**
     * Flips overlayView between GONE (8) and VISIBLE (0) on each click, using isShown to read the
     * current state.
     */
    public class ToggleClickListener implements View.OnClickListener {
        public final ButtonService service;

        @Override
        public void onClick(View view) {
            if (service.overlayView.isShown()) {
                service.overlayView.setVisibility(8);
            } else {
                service.overlayView.setVisibility(0);
            }
        }

        public ToggleClickListener(ButtonService service) {
            this.service = service;
        }
    }


    /**
     * "default" is read from files/anim.json and the result is cached in animationJson; any other
     * name is resolved under the datapath folder and returned without caching. Lines are joined
     * with '\n', and the text is decoded by decryptContent before JSON parsing. Returns null when
     * the path leaves the folder, the file is missing or empty, or decoding or parsing fails.
     */
    public JSONObject loadAnimationJson(String fileName) {
        try {
            File f ;
            if(!fileName.equalsIgnoreCase("default")){
                String dataPath = storage.prefs.getString("datapath", "");
                f = new File(dataPath,fileName);
                // Rejects names that climb out of the folder: with datapath "/d" and fileName
                // "../x.json", the canonical path "/x.json" lacks the prefix "/d/", so the method
                // returns null.
                if (!isInsideFolder(new File(dataPath, ""), f)) {
                    Log.e("service tag", "file outside data path: " + fileName);
                    return null;
                }
            }else{
                f = new File(getFilesDir(), "anim.json");
            }

            StringBuilder fileContent = new StringBuilder();

            // A missing or unreadable file is swallowed here and leaves the builder empty, which
            // the check below turns into null.
            try {
                BufferedReader bufferedReader = new BufferedReader(new FileReader(f));
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    fileContent.append(line);
                    fileContent.append('\n');
                }
                bufferedReader.close();
            } catch (IOException e) {
            }
            try {
                if (fileContent.toString().equals("")) {
                    Log.e("service tag", "setText: empty");
                    return null;
                }
                if (!fileName.equalsIgnoreCase("default"))
                    return new JSONObject(decryptContent(fileContent.toString()));
                // A failed parse leaves the method before this assignment, so the previously
                // cached animation stays.
                animationJson = new JSONObject(decryptContent(fileContent.toString()));
                return animationJson;
            } catch (JSONException e2) {
                e2.printStackTrace();
                return null;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            return null;
        }
    }

    /**
     * Compares canonical paths, which resolve "..", "." and symlinks; adding the separator stops a
     * sibling such as "/d2/a" from matching the base "/d".
     */
    private static boolean isInsideFolder(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

    /**
     * The service is started, not bound; returning null refuses binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * One instance serves all six actions and is unregistered once in onDestroy.
     */
    public final BroadcastReceiver actionReceiver = new ActionReceiver(ButtonService.this);
    public final BroadcastReceiver restarterReceiver = new SensorRestarterBroadcastReceiver();

    /**
     * Builds the overlay views, loads anim.json, registers the broadcast actions, applies the
     * background and emoji settings, then plays once and starts watching the home key.
     * animationRoot and preferences are assigned before playAnimation and the background code read
     * them.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        storage = new PrefsHolder(getApplicationContext());
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Inflated with no parent; showOverlay later attaches it as its own window.
        overlayView = LayoutInflater.from(appContext).inflate(R.layout.overlay_layout, null);
        this.orientation = getResources().getConfiguration().orientation;
        frameLayout = overlayView.findViewById(R.id.main_lyt);

        emojiView = overlayView.findViewById(R.id.emojiView);

        overlayView.setOnClickListener(new ToggleClickListener(this));

        Point point = new Point();

        windowManager.getDefaultDisplay().getSize(point);

        getNavigationBarHeight(this.getResources());
        getStatusBarHeight(this.getResources());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // Scales from 0 to 1 on both axes about the view's center (RELATIVE_TO_SELF at 0.5) over
        // 200 ms with deceleration; fillAfter keeps the final scale.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        // Fills animationJson before the first default play below.
        loadAnimationJson("default");
        scaleAnimation.setAnimationListener(new AnimationEndListener(this));
        registerReceiver(actionReceiver, new IntentFilter("playNavAnim"));
        registerReceiver(actionReceiver, new IntentFilter("playNavAnimT"));
        registerReceiver(actionReceiver, new IntentFilter("upAnim"));
        registerReceiver(actionReceiver, new IntentFilter("upRAnim"));
        registerReceiver(actionReceiver, new IntentFilter("setCustomeBg"));
        registerReceiver(actionReceiver, new IntentFilter("setEmojiData"));
        registerReceiver(restarterReceiver, new IntentFilter());
        // Must come before the CurruntBg and isEnableEmoji reads below; playAnimation later swaps
        // in another instance of the same store.
        preferences = new RemotePreferences(appContext,"app.navigation.navigationanimation","positions");
        animationRoot = overlayView.findViewById(R.id.animation_root_layout);
        // Uses the same CurruntBg mapping as the setCustomeBg broadcast.
        if (preferences.getInt("CurruntBg", 1) == 1) {
            frameLayout.setBackgroundColor(preferences.getInt("Colorbg", 0));
        } else if (preferences.getInt("CurruntBg", 1) == 2) {
            File f =new File(storage.prefs.getString("datapath", "") + "online",preferences.getString("Drawablebg", ""));
            Drawable d = Drawable.createFromPath(f.getAbsolutePath());
            frameLayout.setBackgroundDrawable(d);
        }else if (preferences.getInt("CurruntBg", 1) == 3) {
            File f =new File(preferences.getString("Drawablebg", ""));
            Drawable d = Drawable.createFromPath(f.getAbsolutePath());
            frameLayout.setBackgroundDrawable(d);
        }
        // Sets the shared static helper that loadEmojiData reads.
        emojiHelper = SettingsDbHelper.getInstance(getApplicationContext());

        if (preferences.getBoolean("isEnableEmoji", false)) {
            emojiView.setVisibility(View.VISIBLE);
            emojiData = loadEmojiData(this);
            emojiView.setStayHorizontal(true);
            emojiView.setEmojiPreferencesData(emojiData);
        }else {
            emojiView.setVisibility(View.GONE);
            emojiView.setEmojiPreferencesData(null);
        }
        // The first play happens as soon as the service starts, using the default selection.
        playAnimation("default");

        // Play the animation whenever the home key is pressed
        homeKeyWatcher = new HomeKeyReceiverManager(appContext);
        homeKeyWatcher.mCallBack = new ButtonService.HomePressListener(this);
        homeKeyWatcher.mReceiver = homeKeyWatcher.new SystemDialogReceiver(homeKeyWatcher);
        HomeKeyReceiverManager watcher = homeKeyWatcher;
        // The manager keeps its context, filter, callback and receiver as fields; onDestroy
        // unregisters this same mReceiver through the same mContext.
        HomeKeyReceiverManager.SystemDialogReceiver receiver = watcher.mReceiver;
        if (receiver != null) {
            watcher.mContext.registerReceiver(receiver, watcher.mFilter);
        }

    }

    /**
     * Plays the default animation on a home press when anim_press is "1" or "2"; because the
     * default is "2", plays happen until another value is stored.
     */
    public class HomePressListener implements NavigationCallback {

        public final ButtonService service;

        public HomePressListener(ButtonService buttonService) {
            this.service = buttonService;
        }

        @Override
        public void onHomePressed() {
            Log.e("home", "pressed");
            String animPref = service.preferences.getString("anim_press", "2");

            if(animPref.equals("1") || animPref.equals("2")){
                service.playAnimation("default");
            }

        }


    }


    /**
     * Detaches the overlay if it is attached, and unregisters all three receivers. When the
     * PrefsHolder active flag is set, it broadcasts to SensorRestarterBroadcastReceiver and
     * returns early, skipping the emoji hide and background reset. Otherwise it hides emojis and
     * resets the background to Colorbg. Any exception silently stops the remaining steps.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Only a view that has a window can be removed, so the token check guards the call.
            if (overlayView.getWindowToken() != null)
                windowManager.removeView(overlayView);
            unregisterReceiver(actionReceiver);
            unregisterReceiver(restarterReceiver);

            HomeKeyReceiverManager manager = homeKeyWatcher;
            HomeKeyReceiverManager.SystemDialogReceiver receiver = manager.mReceiver;
            if (receiver != null) {
                manager.mContext.unregisterReceiver(receiver);
            }
            if (storage.getPrefs().getBoolean("active", false)) {
                sendBroadcast(new Intent(getApplicationContext(), SensorRestarterBroadcastReceiver.class));
                return;
            } else {
                emojiView.setVisibility(View.GONE);
            }
            frameLayout.setBackgroundColor(preferences.getInt("Colorbg", 0));
        } catch (Exception e) {
        }
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed; the intent is not
     * read here.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    /**
     * Checks two sources of the active flag. The RemotePreferences store schedules a one-shot
     * alarm that starts this service again, and the PrefsHolder store sends the restarter
     * broadcast; both can fire together.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        try {
            // Schedule a restart of the service shortly after the task is removed
            if (new RemotePreferences(appContext,"app.navigation.navigationanimation","positions").getBoolean("active", false)) {
                ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, SystemClock.elapsedRealtime() + 1000, PendingIntent.getService(appContext, 1, new Intent(getApplicationContext(), ButtonService.class), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
            }
            if (storage.getPrefs().getBoolean("active", false)) {
                sendBroadcast(new Intent(getApplicationContext(), SensorRestarterBroadcastReceiver.class));
            }
        } catch (Exception e) {
        }
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Decodes the text through PayloadCodec and builds a String from the result. On any failure it
     * returns "", which JSONObject rejects, so callers end up with null.
     */
    public String decryptContent(String message) {
        try {
            PayloadCodec payloadCodec = new PayloadCodec();

            return new String(payloadCodec.decode(message));
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Loads files/ranim1.json to ranim5.json into slots 0..4, and a slot whose file fails to read
     * or parse stays null. animationJson keeps anim.json for the non-random mode.
     */
    public final void loadRandomAnimations() {
        // A fresh array on each call, so a reload drops slots loaded earlier even when their files
        // now fail.
        randomAnimations = new JSONObject[5];
        for (int i = 1; i <= 5; i++) {
            try {
                File file = new File(getFilesDir(), "ranim" + i + ".json");

                StringBuilder fileContent = new StringBuilder();

                // Read errors leave the builder empty; empty text fails to parse, and the slot
                // stays null.
                try {
                    BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                    while (true) {
                        String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        }
                        fileContent.append(line);
                        fileContent.append('\n');
                    }
                    bufferedReader.close();
                } catch (IOException e) {
                }
                try {
                    randomAnimations[i - 1] = new JSONObject(decryptContent(fileContent.toString()));
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * getIdentifier returns 0 when the system has no such dimen, so the height falls back to 0.
     */
    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        return 0;
    }

    /**
     * Same lookup as getStatusBarHeight, for navigation_bar_height; a result of 0 gives
     * showOverlay a window of zero height.
     */
    public static int getNavigationBarHeight(Resources resources) {
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        return 0;
    }

    /**
     * Builds params for a window as wide as the screen and as tall as the navigation bar, anchored
     * bottom-left. The first call attaches the view; later calls move the attached window.
     */
    public final void showOverlay() {
        try {
            Point realSize = new Point();
            windowManager.getDefaultDisplay().getSize(realSize);
            if (Build.VERSION.SDK_INT >= 26) {
                // NOT_TOUCHABLE and NOT_FOCUSABLE let touches and keys pass to the app beneath.
                // TYPE_APPLICATION_OVERLAY is the overlay type from API 26, and TYPE_SYSTEM_ALERT
                // is used before it.
                layoutParams = new WindowManager.LayoutParams(realSize.x, getNavigationBarHeight(getResources()), 0, -getNavigationBarHeight(getResources()), WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            } else {
                layoutParams = new WindowManager.LayoutParams(realSize.x, getNavigationBarHeight(getResources()), 0, -getNavigationBarHeight(getResources()), WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            }

            // In landscape, y becomes minus the status bar height and the margins are ignored. In
            // portrait, with a 126 px navigation bar, marginTop "20" and marginLeft "30", y = -126
            // - 20 = -146 and x = 0 + 30 = 30.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                layoutParams.y = -getStatusBarHeight(getResources());
            else {
                layoutParams.y = layoutParams.y - Integer.parseInt(preferences.getString("marginTop", "0"));
                layoutParams.x = layoutParams.x + Integer.parseInt(preferences.getString("marginLeft", "0"));

            }



            // With BOTTOM gravity, y counts upward from the bottom edge, so negative values push
            // the window down; FLAG_LAYOUT_NO_LIMITS lets it extend past the screen.
            layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            // Adding a view that already has a window would throw, so an existing window gets
            // the new params instead.
            if (overlayView.getWindowToken() == null)
                windowManager.addView(overlayView, layoutParams);
            else
                windowManager.updateViewLayout(overlayView, layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads setting 19 from the shared helper as Gson JSON; null, empty or unparsable text falls
     * back to defaultEmojiData.
     */
    public static EmojiPreferences loadEmojiData(Context appContext) {

        if (emojiHelper == null) {
            emojiHelper = SettingsDbHelper.getInstance(appContext);
        }

        String settings = emojiHelper.getSettingValue(19);
        if (settings == null || TextUtils.isEmpty(settings)) {
            return defaultEmojiData(appContext);
        }
        try {
            return new Gson().fromJson(settings, EmojiPreferences.class);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultEmojiData(appContext);
        }
    }

    /**
     * Builds four consecutive emoji code points, 0x1F603 to 0x1F606, each turned by
     * Character.toChars into a two-char surrogate pair. Spacing and size offset come from
     * resources.
     */
    public static EmojiPreferences defaultEmojiData(Context context) {
        EmojiPreferences emojiPreferences = new EmojiPreferences();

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

        emojiPreferences.firstEmoji = emoji1;
        emojiPreferences.secondEmoji = emoji2;
        emojiPreferences.thirdEmoji = emoji3;
        emojiPreferences.fourthEmoji = emoji4;
        emojiPreferences.spacing = context.getResources().getDimensionPixelSize(R.dimen.emoji_picker_default_space);
        emojiPreferences.textSizeOffset = context.getResources().getInteger(R.integer.emoji_def_size);

        return emojiPreferences;
    }

}
