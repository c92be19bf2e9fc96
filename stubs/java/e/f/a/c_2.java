// Stand-in for the rate-this-app library's "no" listener (e.f.a.c_2): never asks again.
package e.f.a;

import android.app.Activity;
import android.content.DialogInterface;

public class c_2 implements DialogInterface.OnClickListener {
    private final Activity activity;

    public c_2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        f_2.optOut(activity);
    }
}
