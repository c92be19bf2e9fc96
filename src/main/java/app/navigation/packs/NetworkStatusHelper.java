/*
 * Shared connectivity check that BackgroundClickListener uses before downloading a background. It
 * is true only for an active network that is both available and connected. Each result is stored
 * in the connected field, and that field is returned if the lookup throws.
 */
package app.navigation.packs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkStatusHelper {

    public ConnectivityManager connectivityManager;
    public static NetworkStatusHelper instance = new NetworkStatusHelper();
    public boolean connected = false;
    public boolean isNetworkReachable(Context context) {
        try {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            // Example: with Wi-Fi up, all three conditions hold and this is true. In airplane mode
            // getActiveNetworkInfo is null and this is false.
            connected = networkInfo != null && networkInfo.isAvailable() &&
                    networkInfo.isConnected();


            return connected;

        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());

        }
        // Reached only after an exception. It repeats the previous result, or false on the first
        // call.
        return connected;
    }
}
