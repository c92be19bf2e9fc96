// Stand-in for the rate-this-app library's "later" listener (e.f.a.b_2): asks again later.
package e.f.a;

import android.app.Activity;
import android.content.DialogInterface;

public class b_2 implements DialogInterface.OnClickListener {
    private final Activity activity;

    public b_2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        f_2.askLater(activity);
    }
}
