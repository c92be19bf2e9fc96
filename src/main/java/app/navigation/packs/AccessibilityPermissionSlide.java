/*
 * Intro slide that shows a dialog when its button is pressed, and on OK opens the system
 * accessibility settings screen. The static isAccessibilityServiceEnabled check reads the secure
 * settings again on each call. Both the button handler and canMoveFurther use that check. The
 * dialog builder and its listener are kept in fields that the inner listener classes share.
 */
package app.navigation.packs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import agency.tango.materialintroscreen.SlideFragment;
import app.navigation.navigationanimation.BackKeyService;
import app.navigation.navigationanimation.R;

/**
 * Intro slide that asks the user to turn on BackKeyService as an accessibility service. canMoveFurther only
 * returns true once the service is on.
 */
public class AccessibilityPermissionSlide extends SlideFragment {
    public ImageButton permissionButton;
    public AlertDialog.Builder dialogBuilder;
    public OpenSettingsListener dialogListener = new OpenSettingsListener();
    /**
     * Builds "package/canonical class name" and looks for it in the colon-separated
     * enabled_accessibility_services list. It returns false when accessibility_enabled is missing
     * (the exception leaves 0), is not 1, or the list is null. Example: package "app.x" gives
     * "app.x/app.navigation.navigationanimation.BackKeyService", and a list
     * "a/b:app.x/app.navigation.navigationanimation.BackKeyService" splits into two entries, of
     * which the second matches.
     */
    public static boolean isAccessibilityServiceEnabled(Context mContext) {
        String service = mContext.getPackageName() + "/" + BackKeyService.class.getCanonicalName();
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(mContext.getApplicationContext().getContentResolver(), "accessibility_enabled");
        } catch (Settings.SettingNotFoundException ignored) {}
        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(mContext.getApplicationContext().getContentResolver(),
                    "enabled_accessibility_services");
            if (settingValue != null) {
                colonSplitter.setString(settingValue);
                while (colonSplitter.hasNext()) {
                    String accessibilityService = colonSplitter.next();
                    // The match ignores case, so an entry that differs from the built name only in
                    // letter case still counts as enabled.
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public class GrantClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            // The dialog opens only while the service is off, so a press after it is enabled does
            // nothing.
            if (!isAccessibilityServiceEnabled(getActivity())) {
                dialogBuilder = new AlertDialog.Builder(getActivity());
                dialogBuilder.setTitle(getString(R.string.permissions));
                dialogBuilder.setMessage(getResources().getText(R.string.description));
                // Both buttons share one listener, which acts only on the positive button, so
                // Cancel just lets the dialog close.
                dialogBuilder.setPositiveButton(getString(R.string.ok), dialogListener);
                dialogBuilder.setNegativeButton(getString(R.string.cancel), dialogListener);
                dialogBuilder.setCancelable(true);
                dialogBuilder.show();
            }
        }
    }

    public class OpenSettingsListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                dialog.dismiss();
                Intent settingsIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with NEW_TASK, so settings
                // opens in a fresh task that stays out of recents.
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getActivity().startActivity(settingsIntent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_slide2, container, false);
        permissionButton = view.findViewById(R.id.btn_grant_permission);
        permissionButton.setOnClickListener(new GrantClickListener());
        return view;
    }

    @Override
    public int backgroundColor() {
        return R.color.intro_clr;
    }

    @Override
    public int buttonsColor() {
        return R.color.intro_clr;
    }

    @Override
    public boolean canMoveFurther() {
        // Checked live each time the intro tries to advance, so returning from settings with the
        // service on unblocks the slide.
        return isAccessibilityServiceEnabled(getActivity());
    }

    @Override
    public String cantMoveFurtherErrorMessage() {
        return "Grant permission to move further";
    }


}
