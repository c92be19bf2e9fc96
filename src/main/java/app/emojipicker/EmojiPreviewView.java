/*
 * Shows the four emoji slots from an EmojiPreferences as text views in a row or a column. Their
 * size and spacing come from the preferences. Each time setStayHorizontal or
 * setEmojiPreferencesData is called, updateLayout picks the orientation from the display rotation,
 * the tablet resource flag and stayHorizontal. applyMargins uses the same rule to put the spacing
 * to the right or below each view. Only stayHorizontal is saved and restored with the view state,
 * and restoring it relays out the view.
 */
package app.emojipicker;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.navigation.navigationanimation.R;

public class EmojiPreviewView extends LinearLayout {
    public EmojiPreferences preferences;
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public TextView fourthText;
    public int rotation;
    public boolean isTablet = false;
    public boolean stayHorizontal = false;

    public EmojiPreviewView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Requires all four slots in the preferences to be non-null, because each one's emoji is read
     * directly. The sizes use unit 0, which is pixels: a minimum of 40 and an offset of 8 give 48
     * px.
     */
    public void updateEmojiViews() {
        if (getContext() != null) {
            TextView textView = this.firstText;
            if (textView != null && this.preferences != null) {
                textView.setText(this.preferences.firstEmoji.emoji);
                this.secondText.setText(this.preferences.secondEmoji.emoji);
                this.thirdText.setText(this.preferences.thirdEmoji.emoji);
                this.fourthText.setText(this.preferences.fourthEmoji.emoji);
                applyMargins(this.firstText);
                applyMargins(this.secondText);
                applyMargins(this.thirdText);
                this.firstText.setTextSize(0, this.preferences.textSizeOffset + getResources().getInteger(R.integer.emoji_min_size));
                this.secondText.setTextSize(0, this.preferences.textSizeOffset + getResources().getInteger(R.integer.emoji_min_size));
                this.thirdText.setTextSize(0, this.preferences.textSizeOffset + getResources().getInteger(R.integer.emoji_min_size));
                this.fourthText.setTextSize(0, this.preferences.textSizeOffset + getResources().getInteger(R.integer.emoji_min_size));
            }
        }
    }

    public void applyMargins(TextView textView) {
        if (textView != null && this.preferences != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // Rotations 1 and 3 are the sideways orientations, so on a phone without
            // stayHorizontal the views stack and the spacing goes below each one. In every other
            // case it goes to the right.
            if (!this.isTablet && !this.stayHorizontal && this.rotation != 0 && this.rotation != 2) {
                layoutParams.rightMargin = 0;
                layoutParams.bottomMargin = this.preferences.spacing;
            } else {
                layoutParams.rightMargin = this.preferences.spacing;
                layoutParams.bottomMargin = 0;
            }
            textView.setLayoutParams(layoutParams);
        }
    }

    public void updateLayout() {
        Context context = getContext();
        if (context != null) {
            // Stores the rotation so that applyMargins, called later through updateEmojiViews,
            // uses the same value.
            this.rotation = ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getRotation();
            boolean tablet = getResources().getBoolean(R.bool.isTablet);
            this.isTablet = tablet;
            // Uses the same condition as applyMargins: 0 gives a horizontal row and 1 a vertical
            // column.
            if (tablet || this.stayHorizontal || this.rotation == 0 || this.rotation == 2) {
                setOrientation(0);
            } else {
                setOrientation(1);
            }
            setClipChildren(false);
            if (Build.VERSION.SDK_INT >= 21) {
                setClipToOutline(false);
            }
            // 17 is center gravity.
            setGravity(17);
            updateEmojiViews();
        }
    }

    public EmojiPreferences getEmojiPreferencesData() {
        return this.preferences;
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        // Accepts the Bundle built by onSaveInstanceState. Restoring stayHorizontal triggers
        // updateLayout before the parent state is passed to super.
        if (parcelable instanceof Bundle) {
            Bundle bundle = (Bundle) parcelable;
            setStayHorizontal(bundle.getBoolean("stayHorizontal"));
            parcelable = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(parcelable);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putBoolean("stayHorizontal", this.stayHorizontal);
        return bundle;
    }

    /**
     * Replacing the preferences refreshes the text and sizes right away, but not the orientation.
     */
    public void setEmojiPreferencesData(EmojiPreferences emojiPreferences) {
        this.preferences = emojiPreferences;
        updateEmojiViews();
    }

    public void setStayHorizontal(boolean stayHorizontal) {
        this.stayHorizontal = stayHorizontal;
        updateLayout();
    }
}
