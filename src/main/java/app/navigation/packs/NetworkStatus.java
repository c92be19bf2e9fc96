/*
 * Connectivity check through one shared static instance. It reports the active network as up only
 * when it exists, is available and is connected. The result is also kept in the connected field,
 * and the exception path returns that field.
 */
package app.navigation.packs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkStatus {

    public ConnectivityManager connectivityManager;
    public static NetworkStatus instance = new NetworkStatus();
    public boolean connected = false;
    public boolean isNetworkConnected(Context context) {
        try {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            // No active network (null) gives false. A network that is available but still
            // connecting also gives false.
            connected = networkInfo != null && networkInfo.isAvailable() &&
                    networkInfo.isConnected();


            return connected;

        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());

        }
        // After an exception this returns the last stored result, which is false if no check has
        // succeeded yet.
        return connected;
    }
}
