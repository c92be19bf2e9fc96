// Stand-in for the RateThisApp library's rate-now button listener: opens the store page of the
// app and stops asking.
package com.kobakei.ratethisapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class RateNowClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public RateNowClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        RateThisApp.optOut(activity);
    }
}
