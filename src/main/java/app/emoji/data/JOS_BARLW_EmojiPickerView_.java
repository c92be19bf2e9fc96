/*
 * EmojiPickerView row wired up through the AndroidAnnotations view notifier. The constructor
 * registers it, and onFinishInflate inflates the row layout once and fires onViewChanged. That
 * callback binds the three text views, sets padding, horizontal orientation and the click
 * listener, then refreshes the selection. Four inherited methods are rerouted: filterEmojis runs
 * on a background thread, and showEmojis, reloadEmojis and updateSelectedEmoji are handed to the
 * UI-thread executor.
 */
package app.emoji.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.emojipicker.Emoji;
import app.emojipicker.EmojiPickerView;
import app.navigation.navigationanimation.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JOS_BARLW_EmojiPickerView_ extends EmojiPickerView implements HasViews, OnViewChangedListener
{


    public boolean initialized = false;
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public JOS_BARLW_EmojiPickerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // replaceNotifier makes this view's notifier the current one so that
        // registerOnViewChangedListener attaches to it; the previous notifier is then restored for
        // other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The initialized flag stops a second onFinishInflate from inflating the layout again and
        // adding duplicate children.
        if (!this.initialized) {
            this.initialized = true;
            inflate(this.getContext(), R.layout.jos_barlw_view_emoji_picker, this);
            this.viewHelper.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }

    public <T extends android.view.View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public void onViewChanged(HasViews finder) {
        this.emojiText = finder.internalFindViewById(R.id.textViewEmoji);
        this.nameText = finder.internalFindViewById(R.id.textViewEmojiName);
        this.numberText = finder.internalFindViewById(R.id.textViewNumber);

        this.setPadding(0, getResources().getDimensionPixelSize(R.dimen.emoji_picker_padding), 0,
                getResources().getDimensionPixelSize(R.dimen.emoji_picker_padding));
        this.setOrientation(LinearLayout.HORIZONTAL);

        this.setOnClickListener(this);

        // Runs last, after emojiText, nameText and numberText are bound.
        this.updateSelectedEmoji();
    }

    public void filterEmojis() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    JOS_BARLW_EmojiPickerView_.super.filterEmojis();
                } catch (Throwable e) {
                    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                    handler.uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }

    public void showEmojis(Emoji[] list) {
        // Each display method passes the superclass call to UiThreadExecutor with zero delay, so
        // the view update happens on the UI thread.
        UiThreadExecutor.runTask("", () -> {
            JOS_BARLW_EmojiPickerView_.super.showEmojis(list);
        }, 0L);
    }

    public void reloadEmojis() {
        UiThreadExecutor.runTask("", () -> {
            JOS_BARLW_EmojiPickerView_.super.reloadEmojis();
        }, 0L);
    }

    public void updateSelectedEmoji() {
        UiThreadExecutor.runTask("", () -> {
            JOS_BARLW_EmojiPickerView_.super.updateSelectedEmoji();
        }, 0L);
    }
}
