package app.emoji.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.emojipicker.Emoji;
import app.emojipicker.EmojiPickerView;
import app.navigation.navigationanimation.R;

import g.a.a.c.a_2;
import g.a.a.c.c_2;

/**
 * Emoji picker row that inflates its own layout and binds its text views before the superclass
 * finishes inflation.
 */
public final class JOS_BARLW_EmojiPickerView_ extends EmojiPickerView implements a_2, g.a.a.c.b_2
{


    public boolean initialized = false;
    public final c_2 viewHelper = new c_2();

    public JOS_BARLW_EmojiPickerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The previous static value is restored right after the registration, so the swap is only
        // in effect during the add.
        c_2 previousNotifier = c_2.a;
        c_2.a = this.viewHelper;
        this.viewHelper.b.add(this);
        c_2.a = previousNotifier;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice. Inflation runs before
        // super.onFinishInflate so the superclass already sees the children.
        if (!this.initialized) {
            this.initialized = true;
            inflate(this.getContext(), R.layout.jos_barlw_view_emoji_picker, this);
            this.viewHelper.a(this);
        }

        super.onFinishInflate();
    }

    public <T extends android.view.View> T a(int id) {
        return findViewById(id);
    }

    /**
     * Views are bound first because updateSelectedEmoji at the end writes into them.
     */
    public void b(a_2 finder) {
        this.emojiText = (TextView) finder.a(R.id.textViewEmoji);
        this.nameText = (TextView) finder.a(R.id.textViewEmojiName);
        this.numberText = (TextView) finder.a(R.id.textViewNumber);

        this.setPadding(0, getResources().getDimensionPixelSize(R.dimen.emoji_picker_padding), 0,
                getResources().getDimensionPixelSize(R.dimen.emoji_picker_padding));
        this.setOrientation(LinearLayout.HORIZONTAL);

        this.setOnClickListener(this);

        this.updateSelectedEmoji();
    }

    public void filterEmojis() {
        g.a.a.a_2.a(new g.a.a.a_2.b_2("", 0, "") {
            public void a() {
                try {
                    // Errors go to the default uncaught-exception handler instead of being dropped
                    // inside the task.
                    JOS_BARLW_EmojiPickerView_.super.filterEmojis();
                } catch (Throwable e) {
                    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                    handler.uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }

    public void showEmojis(Emoji[] list) {
        // Calls the superclass version; calling showEmojis here would re-enter this override. The
        // same applies to the two methods below.
        g.a.a.b_2.a("", () -> {
            JOS_BARLW_EmojiPickerView_.super.showEmojis(list);
        }, 0L);
    }

    public void reloadEmojis() {
        g.a.a.b_2.a("", () -> {
            JOS_BARLW_EmojiPickerView_.super.reloadEmojis();
        }, 0L);
    }

    public void updateSelectedEmoji() {
        g.a.a.b_2.a("", () -> {
            JOS_BARLW_EmojiPickerView_.super.updateSelectedEmoji();
        }, 0L);
    }
}
