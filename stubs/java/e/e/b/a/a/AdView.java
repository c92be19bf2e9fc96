// Stand-in for the Google Mobile Ads banner view, as the app's AdsHelper uses it. A plain
// stand-in: no ad ever fills; loadAd reports a failure to the listener on the main thread.
package e.e.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    public l listener;

    public AdView(Context context, g_2 size, String adUnitId) {
        super(context);
    }

    public void setAdListener(l adListener) {
        listener = adListener;
    }

    public void loadAd(f_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.b(new a_2());
                }
            }
        });
    }
}
