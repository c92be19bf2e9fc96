/*
 * Repeats a click while a view is held down: the press clicks at once, then after initialDelay
 * milliseconds a runnable clicks again every repeatInterval milliseconds until the finger lifts or
 * the gesture is cancelled. The handler, the runnable and pressedView are state shared by onTouch
 * and the runnable.
 */
package app.navigation.packs;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class RepeatTouchListener implements View.OnTouchListener {
    public int initialDelay;
    public final int repeatInterval;
    public final View.OnClickListener clickListener;
    public View pressedView;
    /**
     * Bound to the looper of the thread that builds this listener, so the repeated clicks run on
     * that thread.
     */
    public Handler handler = new Handler();
    public Runnable repeatRunnable = new RepeatRunnable(this);

    public class RepeatRunnable implements Runnable {
        public final RepeatTouchListener touchListener;

        public RepeatRunnable(RepeatTouchListener touchListener) {
            this.touchListener = touchListener;
        }

        @Override
        public void run() {
            RepeatTouchListener repeatTouchListener = this.touchListener;
            // The next run is posted before the click, so the repeat keeps going at the set
            // interval however the click is handled.
            repeatTouchListener.handler.postDelayed(this, (long) repeatTouchListener.repeatInterval);
            RepeatTouchListener currentListener = this.touchListener;
            currentListener.clickListener.onClick(currentListener.pressedView);
        }
    }

    public RepeatTouchListener(int initialShakeSpeed, int repeatShakeSpeed, View.OnClickListener clickListener) {
        // Zero is allowed for either delay and makes the runnable run as soon as the handler gets
        // to it.
        if (initialShakeSpeed < 0 || repeatShakeSpeed < 0) {
            throw new IllegalArgumentException("negative interval");
        }
        this.initialDelay = initialShakeSpeed;
        this.repeatInterval = repeatShakeSpeed;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Other actions, such as moves, are not consumed.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_CANCEL) {
                    return false;
                }
            }
            // Up or cancel stops the pending repeat and clears the pressed state; this expects a
            // down to have come first, since pressedView is set only there.
            this.handler.removeCallbacks(this.repeatRunnable);
            this.pressedView.setPressed(false);
            this.pressedView = null;
            return true;
        }
        // Any chain left from an earlier press is removed first so only one repeat sequence runs.
        this.handler.removeCallbacks(this.repeatRunnable);
        this.handler.postDelayed(this.repeatRunnable, (long) this.initialDelay);
        this.pressedView = view;
        view.setPressed(true);
        this.clickListener.onClick(view);
        return true;
    }
}
