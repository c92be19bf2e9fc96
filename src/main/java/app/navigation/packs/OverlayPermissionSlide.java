/*
 * Intro slide for the draw-over-other-apps permission. Its button opens the system overlay
 * settings page for this app when the permission is missing. canMoveFurther keeps the user on this
 * slide until the permission is granted.
 */
package app.navigation.packs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import agency.tango.materialintroscreen.SlideFragment;
import app.navigation.navigationanimation.R;

public class OverlayPermissionSlide extends SlideFragment {
    public ImageButton permissionButton;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public class OverlayPermissionClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            OverlayPermissionSlide.this.grantOverlayPermission();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_slide3, container, false);
        permissionButton = view.findViewById(R.id.btn_grant_permission);
        permissionButton.setOnClickListener(new OverlayPermissionClickListener());
        return view;
    }

    /**
     * Does nothing below API 23 or when overlay access is already granted, so repeated presses
     * after granting have no effect.
     */
    private void grantOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getActivity())) {
                Intent intent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The "package:" URI opens this app's own entry directly instead of the full
                    // list of apps.
                    intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
                }
                // The request goes through the activity, so the result (request code 1994) reaches
                // the activity's onActivityResult, not this fragment's.
                getActivity().startActivityForResult(intent, 1994);
            }
        }
    }

    @Override
    public int backgroundColor() {
        return R.color.intro_clr;
    }

    @Override
    public int buttonsColor() {
        return R.color.intro_clr;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean canMoveFurther() {
        // This reads the live permission on each call, so the slide stays blocked until the user
        // grants overlay access in settings. Below API 23 the manifest permission already allows it.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getActivity());
    }

    @Override
    public String cantMoveFurtherErrorMessage() {
        // This message shows each time canMoveFurther returns false.
        return "Grant permission to move further";
    }

}
