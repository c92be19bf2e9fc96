/*
 * Last intro slide. It inflates custom_slide4 in the shared intro color and uses canMoveFurther to
 * create the data folder and save its path before the user can finish.
 */
package app.navigation.packs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import agency.tango.materialintroscreen.SlideFragment;
import app.navigation.navigationanimation.R;

public class FinalSlide extends SlideFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_slide4, container, false);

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

    @SuppressLint("NewApi")
    @Override
    public boolean canMoveFurther() {
        // This runs on every attempt to move on, so the path may be saved more than once.
        // StorageHelper only creates the folder when it is missing.
        StorageHelper.saveDataPath(getActivity().getApplicationContext());
        return true;
    }

    @Override
    public String cantMoveFurtherErrorMessage() {
        // Never shown, since canMoveFurther always returns true.
        return "";
    }
}
