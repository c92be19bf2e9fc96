/*
 * Picks a base storage folder, makes sure a hidden ".data" folder exists inside it, and saves its
 * path under "datapath" in the default prefs. It also caches the screen width in a static field.
 */
package app.navigation.packs;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;

public class StorageHelper {

    public static void saveDataPath(Context context) {
        String internalStorage;
        // Above API 29 it always uses the app-specific external files directory. Otherwise it uses
        // the shared storage root and falls back the same way if that path is null or empty.
        // Example: "/storage/emulated/0" gives "/storage/emulated/0/.data/".
        if (Build.VERSION.SDK_INT > 29 || (internalStorage = Environment.getExternalStorageDirectory().getAbsolutePath()) == null || internalStorage.length() < 1) {
            internalStorage = context.getExternalFilesDir((String) null).getAbsolutePath();
        }
        String simApp = internalStorage + "/.data/";
        File simAppDir = new File(simApp);
        if (!simAppDir.exists()) {
            simAppDir.mkdirs();
        }
        
		PreferenceManager.getDefaultSharedPreferences(context).
				edit().putString("datapath", simApp).apply();
	}

    public static int cachedWidth;
    public static int cachedHeight;

    public static int getScreenWidth(Context context) {
        // The width is read only while the cache is 0, so the first call fixes it and later
        // rotations or size changes are not seen.
        if (cachedWidth == 0) {
            final WindowManager mgr = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
            final Display display = mgr.getDefaultDisplay();
            final Point windowSizePoint = new Point();
            display.getSize(windowSizePoint);
            cachedWidth = windowSizePoint.x;
        }
        return cachedWidth;
    }

}
