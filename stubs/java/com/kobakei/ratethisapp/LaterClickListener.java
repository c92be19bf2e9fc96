// Stand-in for the RateThisApp library's "later" button listener: asks again later.
package com.kobakei.ratethisapp;

import android.app.Activity;
import android.content.DialogInterface;

public class LaterClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public LaterClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RateThisApp.askLater(activity);
    }
}
