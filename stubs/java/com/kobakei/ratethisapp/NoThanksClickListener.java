// Stand-in for the RateThisApp library's "no" button listener: never asks again.
package com.kobakei.ratethisapp;

import android.app.Activity;
import android.content.DialogInterface;

public class NoThanksClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public NoThanksClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RateThisApp.optOut(activity);
    }
}
