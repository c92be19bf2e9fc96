// Stand-in for the rate-this-app library's cancel listener (e.f.a.d_2): a cancelled dialog asks
// again later, as the "later" button does.
package e.f.a;

import android.app.Activity;
import android.content.DialogInterface;

public class d_2 implements DialogInterface.OnCancelListener {
    private final Activity activity;

    public d_2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        f_2.askLater(activity);
    }
}
