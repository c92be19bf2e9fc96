/*
 * Opens the private "nav_key" preferences file and keeps one editor for it, which callers share
 * until they commit or apply it.
 */
package app.navigation.packs;

import android.content.Context;
import android.content.SharedPreferences;

public class NavPreferences {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public NavPreferences(Context context) {
        this.preferences = context.getSharedPreferences("nav_key", Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
    }
}
