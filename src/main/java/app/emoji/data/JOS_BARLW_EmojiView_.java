/*
 * EmojiPreviewView set up the same way as the picker row. The constructor registers it with its
 * notifier, onFinishInflate inflates the preview layout once and notifies, and onViewChanged binds
 * the four text views before calling updateLayout.
 */
package app.emoji.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.emojipicker.EmojiPreviewView;
import app.navigation.navigationanimation.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JOS_BARLW_EmojiView_ extends EmojiPreviewView implements HasViews, OnViewChangedListener
{


    public boolean initialized = false;
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public JOS_BARLW_EmojiView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The guard stops a repeated onFinishInflate from inflating a second copy of the layout.
        if (!this.initialized) {
            this.initialized = true;
            inflate(this.getContext(), R.layout.jos_barlw_view_emoji, this);
            this.viewHelper.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }

    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    public void onViewChanged(HasViews finder) {
        this.firstText = finder.internalFindViewById(R.id.textView1);
        this.secondText = finder.internalFindViewById(R.id.textView2);
        this.thirdText = finder.internalFindViewById(R.id.textView3);
        this.fourthText = finder.internalFindViewById(R.id.textView4);

        // Called only after all four text view fields are assigned.
        this.updateLayout();
    }
}
