package app.navigation.navigationanimation;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * The accessibility service the intro asks the user to turn on. SplashScreen, the intro and
 * AccessibilityPermissionSlide only check that it is enabled; it handles no events.
 */
public class BackKeyService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
