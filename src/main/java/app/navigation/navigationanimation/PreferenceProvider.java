/*
 * Exposes the "positions" preferences file through a RemotePreferenceProvider under this package's
 * authority.
 */
package app.navigation.navigationanimation;

import com.crossbowffs.remotepreferences.RemotePreferenceProvider;

/**
 * Content provider for preferences.
 */
public class PreferenceProvider extends RemotePreferenceProvider {

    public PreferenceProvider() {
        super("app.navigation.navigationanimation", new String[]{"positions"});
    }
}
