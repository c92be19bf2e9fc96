package app.emoji.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.emojipicker.EmojiPreviewView;
import app.navigation.navigationanimation.R;

import g.a.a.c.a_2;
import g.a.a.c.b_2;
import g.a.a.c.c_2;

/**
 * Emoji preview that inflates its own four-slot layout once and binds the text views before the
 * superclass finishes inflation.
 */
public final class JOS_BARLW_EmojiView_ extends EmojiPreviewView implements a_2, b_2
{


    public boolean initialized = false;
    public final c_2 viewHelper = new c_2();

    public JOS_BARLW_EmojiView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The static value is swapped only for the registration and then restored.
        c_2 previousNotifier = c_2.a;
        c_2.a = this.viewHelper;
        this.viewHelper.b.add(this);
        c_2.a = previousNotifier;
    }

    @Override
    public void onFinishInflate() {
        if (!this.initialized) {
            this.initialized = true;
            inflate(this.getContext(), R.layout.jos_barlw_view_emoji, this);
            this.viewHelper.a(this);
        }

        super.onFinishInflate();
    }

    public <T extends View> T a(int id) {
        return this.findViewById(id);
    }

    /**
     * updateLayout runs only after all four text views are bound, since it writes into them.
     */
    public void b(a_2 finder) {
        this.firstText = (TextView) finder.a(R.id.textView1);
        this.secondText = (TextView) finder.a(R.id.textView2);
        this.thirdText = (TextView) finder.a(R.id.textView3);
        this.fourthText = (TextView) finder.a(R.id.textView4);

        this.updateLayout();
    }
}
