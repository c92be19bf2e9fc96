// Stand-in for the rate-this-app library's key listener (e.f.a.e_2): the back key closes the
// rate dialog without storing a choice.
package e.f.a;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class e_2 implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            f_2.c = null;
        }
        return true;
    }
}
