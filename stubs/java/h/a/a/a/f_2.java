// Stand-in for the tour library's sequence (h.a.a.a.f_2): steps added with a(view, text, button)
// are shown one after another by b(), each over its target with its text and a dismiss button.
// Progress is stored per id ("h.a.a.a.tour" preferences): the number of steps already dismissed,
// or -1 once all were, so a tour with an id runs only once.
package h.a.a.a;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Queue;

public class f_2 {

    /** Called when a step shows, with the step and its index in the sequence. */
    public interface a_2 {
        void a(g_2 step, int index);
    }

    /** The stored progress of the sequence with this id. */
    public class Status {
        public int a() {
            return prefs.getInt(id, 0);
        }

        void set(int value) {
            prefs.edit().putInt(id, value).apply();
        }
    }

    public final Status a = new Status();
    public final Queue<g_2> b = new LinkedList<>();
    /** True when the sequence has an id, i.e. is shown only once. */
    public boolean c;
    public k e = new k();
    /** Index of the next step to show. */
    public int f;
    public a_2 g;

    private final Activity activity;
    private final String id;
    private final SharedPreferences prefs;

    public f_2(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
        this.c = id != null;
        this.prefs = activity.getSharedPreferences("h.a.a.a.tour", Activity.MODE_PRIVATE);
    }

    public void a(View target, String text, String button) {
        b.add(new g_2(target, text, button));
    }

    /** Starts the sequence after the configured delay. */
    public void b() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showNext();
            }
        }, e.a);
    }

    private void showNext() {
        final g_2 step = b.poll();
        if (step == null) {
            if (c) {
                a.set(-1);
            }
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout mask = new FrameLayout(activity);
        mask.setBackgroundColor(e.b);
        mask.setClickable(true);

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setPadding(32, 16, 32, 16);
        TextView text = new TextView(activity);
        text.setText(step.text);
        text.setTextColor(0xFFFFFFFF);
        text.setTextSize(18);
        box.addView(text);
        Button dismiss = new Button(activity);
        dismiss.setText(step.button);
        box.addView(dismiss);

        // The text sits across the screen just below the target, or at the centre when the target
        // is not laid out.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (step.target != null && step.target.getHeight() > 0) {
            int[] location = new int[2];
            step.target.getLocationInWindow(location);
            params.gravity = Gravity.TOP;
            params.topMargin = location[1] + step.target.getHeight();
        } else {
            params.gravity = Gravity.CENTER;
        }
        mask.addView(box, params);
        root.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final int index = f++;
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                root.removeView(mask);
                if (c) {
                    a.set(index + 1);
                }
                showNext();
            }
        });
        if (g != null) {
            g.a(step, index);
        }
    }
}
