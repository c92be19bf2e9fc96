/*
 * Click handler that closes MainActivity's noNavbarDialog and then finishes the activity.
 */
package app.navigation.packs;

import android.view.View;

import app.navigation.navigationanimation.MainActivity;

public class DismissAndFinishListener implements View.OnClickListener {
    public final MainActivity activity;

    public DismissAndFinishListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish so it is not left attached to a finishing
        // activity.
        activity.noNavbarDialog.dismiss();
        activity.finish();
    }
}
