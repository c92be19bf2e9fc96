// Stand-in for the rate-this-app library's OK listener (e.f.a.a_2): opens the store page of the
// app and stops asking.
package e.f.a;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class a_2 implements DialogInterface.OnClickListener {
    private final Activity activity;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        f_2.optOut(activity);
    }
}
