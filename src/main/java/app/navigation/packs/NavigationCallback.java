package app.navigation.packs;

/**
 * Told of a home press by HomeKeyReceiverManager.
 */
public interface NavigationCallback {
    void onHomePressed();
}
