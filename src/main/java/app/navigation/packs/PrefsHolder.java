/*
 * Fetches the app's default SharedPreferences once in the constructor. getPrefs returns that same
 * object, or null only if the field has been set to null.
 */
package app.navigation.packs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHolder {
    public SharedPreferences prefs;
    public PrefsHolder (Context c) {
        prefs = PreferenceManager.getDefaultSharedPreferences(c);
    }
    public SharedPreferences getPrefs() {
        if (prefs != null) {
            return prefs;
        }
        return null;
    }
}
