// Stand-in for the RateThisApp library's cancel listener: a cancelled dialog asks again later,
// as the "later" button does.
package com.kobakei.ratethisapp;

import android.app.Activity;
import android.content.DialogInterface;

public class AskLaterCancelListener implements DialogInterface.OnCancelListener {
    private final Activity activity;

    public AskLaterCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        RateThisApp.askLater(activity);
    }
}
