/*
 * The slide inflates a layout whose button requests both storage permissions, with request code
 * 1993, when either is missing. The intro library asks canMoveFurther before letting the user pass
 * and shows the fixed error text while it returns false. The permission check runs again on each
 * ask, so granting from the system dialog unlocks the slide with no result handling here.
 */
package app.navigation.packs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import agency.tango.materialintroscreen.SlideFragment;
import app.navigation.navigationanimation.R;

/**
 * Intro slide that asks for the storage permissions. canMoveFurther only returns true once both are
 * granted.
 */
public class StoragePermissionSlide extends SlideFragment {
    /**
     * isGranted checks these in order and the button requests both together.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public ImageButton permissionButton;

    @SuppressLint("NewApi")
    public static boolean isGranted(Context context) {
        for (String permission : PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public class StoragePermissionClickListener implements View.OnClickListener {
        @SuppressLint("NewApi")
        @Override
        public void onClick(View view) {
            // Skips the request when both are already granted.
            if (!isGranted(getActivity())) {
                getActivity().requestPermissions(PERMISSIONS, 1993);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_slide1, container, false);
        permissionButton = view.findViewById(R.id.btn_grant_permission);
        permissionButton.setOnClickListener(new StoragePermissionClickListener());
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
        // Re-checked on every ask rather than cached.
        return isGranted(getActivity());
    }

    @Override
    public String cantMoveFurtherErrorMessage() {
        return "Grant permission to move further";
    }
}
