// Stand-in for the RateThisApp library's key listener: the back key closes the rate dialog
// without storing a choice.
package com.kobakei.ratethisapp;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            RateThisApp.shownDialog = null;
        }
        return true;
    }
}
