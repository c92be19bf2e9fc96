/*
 * On a received broadcast, starts ButtonService and sets "show navbar" in the nav_key preferences,
 * unless "start on boot" is stored as false.
 */
package app.navigation.navigationanimation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // When device has booted
        SharedPreferences sharedPreferences = context.getSharedPreferences("nav_key", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A missing key counts as true, so a fresh install starts the service.
        boolean starOnBoot = sharedPreferences.getBoolean("start on boot", true);

        if (starOnBoot) {
            context.startService(new Intent(context, ButtonService.class));
            editor.putBoolean("show navbar", true);
            editor.apply();
        }
    }
}
