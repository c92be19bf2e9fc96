/*
 * Starts ButtonService again or stops it whenever a broadcast arrives, based on the "active" flag
 * read through PrefsHolder.
 */
package app.navigation.navigationanimation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.navigation.packs.PrefsHolder;

public class SensorRestarterBroadcastReceiver extends BroadcastReceiver {

    public PrefsHolder helper;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A new PrefsHolder is made for each broadcast, from the context that delivered it.
        this.helper = new PrefsHolder(context);
        Log.i(SensorRestarterBroadcastReceiver.class.getSimpleName(), "Service Stops! Oooooooooooooppppssssss!!!!");
        // The default is false, so when no flag has been stored, the service is stopped.
        if (helper.getPrefs().getBoolean("active", false)) {
            context.startService(new Intent(context, ButtonService.class));
        } else {
            context.stopService(new Intent(context, ButtonService.class));
        }
    }
}
