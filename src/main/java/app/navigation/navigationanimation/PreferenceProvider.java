package app.navigation.navigationanimation;

import e.c.a.c_2;

/**
 * Content provider for preferences.
 */
public class PreferenceProvider extends c_2 {

    /**
     * Shares the "positions" preferences file, where PackAnimationsActivity stores "active", under
     * this authority.
     */
    public PreferenceProvider() {
        super("app.navigation.navigationanimation", new String[]{"positions"});
    }
}
