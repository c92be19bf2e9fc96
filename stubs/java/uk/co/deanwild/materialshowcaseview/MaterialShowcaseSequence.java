// Stand-in for the MaterialShowcaseView library's MaterialShowcaseSequence: steps added with
// addSequenceItem(view, text, button) are shown one after another by showAfterDelay(), each over
// its target with its text and a dismiss button. Progress is stored per id in its own preferences
// file: the number of steps already dismissed, or -1 once all were, so a tour with an id runs only
// once.
package uk.co.deanwild.materialshowcaseview;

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

public class MaterialShowcaseSequence {

    /** Called when a step shows, with the step and its index in the sequence. */
    public interface OnSequenceItemShownListener {
        void onShow(MaterialShowcaseView step, int index);
    }

    /** The stored progress of the sequence with this id. */
    public class Status {
        public int get() {
            return prefs.getInt(id, 0);
        }

        void set(int value) {
            prefs.edit().putInt(id, value).apply();
        }
    }

    public final Status status = new Status();
    public final Queue<MaterialShowcaseView> queue = new LinkedList<>();
    /** True when the sequence has an id, i.e. is shown only once. */
    public boolean showOnlyOnce;
    public ShowcaseConfig config = new ShowcaseConfig();
    /** Index of the next step to show. */
    public int nextIndex;
    public OnSequenceItemShownListener stepShownListener;

    private final Activity activity;
    private final String id;
    private final SharedPreferences prefs;

    public MaterialShowcaseSequence(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
        this.showOnlyOnce = id != null;
        this.prefs = activity.getSharedPreferences("showcase_tour", Activity.MODE_PRIVATE);
    }

    public void addSequenceItem(View target, String text, String button) {
        queue.add(new MaterialShowcaseView(target, text, button));
    }

    /** Starts the sequence after the configured delay. */
    public void showAfterDelay() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showNext();
            }
        }, config.delay);
    }

    private void showNext() {
        final MaterialShowcaseView step = queue.poll();
        if (step == null) {
            if (showOnlyOnce) {
                status.set(-1);
            }
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout mask = new FrameLayout(activity);
        mask.setBackgroundColor(config.maskColor);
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

        final int index = nextIndex++;
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                root.removeView(mask);
                if (showOnlyOnce) {
                    status.set(index + 1);
                }
                showNext();
            }
        });
        if (stepShownListener != null) {
            stepShownListener.onShow(step, index);
        }
    }
}
