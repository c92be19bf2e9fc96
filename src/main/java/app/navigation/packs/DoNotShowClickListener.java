/*
 * Click handler for MainActivity's lgeDialog. It always closes the dialog, and it stores donotshow
 * as 1 in the given preferences only if the checkbox is ticked.
 */
package app.navigation.packs;

import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.navigation.navigationanimation.MainActivity;

public class DoNotShowClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AppCompatCheckBox checkBox;
    public final SharedPreferences preferences;

    public DoNotShowClickListener(MainActivity activity, AppCompatCheckBox checkBox, SharedPreferences preferences) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        // An unticked box writes nothing, so an earlier stored 1 stays in place.
        if (checkBox.isChecked()) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("donotshow", 1);
            editor.commit();
        }
        activity.lgeDialog.dismiss();
    }
}
