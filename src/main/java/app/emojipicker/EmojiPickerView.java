/*
 * Shows the current selection as an emoji, a formatted name and a number, and opens a dialog with
 * a grid of emoji when clicked. onClick builds the dialog and grid and then calls reloadEmojis.
 * reloadEmojis hides the content and calls filterEmojis. filterEmojis parses the emojis.json
 * asset, keeps the entries the device can draw, and hands them to showEmojis, which attaches an
 * EmojiGridAdapter. The adapter writes back into selectedEmoji, emojiText and nameText. Because
 * showEmojis and reloadEmojis use the views that onClick creates, they work only after the dialog
 * has been opened at least once.
 */
package app.emojipicker;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.navigationanimation.R;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class EmojiPickerView extends LinearLayout implements View.OnClickListener, EmojiPickerHost {
    public View contentView;
    public EmojiChangeListener emojiChangedListener;
    public Emoji[] emojis;
    public AlertDialog dialog;
    public Gson gson = new Gson();
    public GridLayoutManager gridLayoutManager;
    public CheckBox popularCheckBox;
    public View progressBar;
    /**
     * Default paint used only to test whether each emoji can be drawn.
     */
    public Paint _paint = new Paint();
    /**
     * Shown as plain text in numberText by updateSelectedEmoji.
     */
    public int number;
    public RecyclerView recyclerView;
    public TextView nameText;
    public Emoji selectedEmoji;
    public TextView emojiText;
    public TextView numberText;

    /**
     * Toggling the popular box runs the whole load-and-filter pass again, which replaces the
     * grid's adapter.
     */
    public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            EmojiPickerView.this.reloadEmojis();
        }
    }

    public EmojiPickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Runs synchronously on the caller's thread. If the asset can't be read, getEmojiData returns
     * null, the loop throws, and the outer catch prints the error without calling showEmojis.
     */
    public void filterEmojis() {
        try {
            Emoji[] emojiData = getEmojiData();
            ArrayList<Emoji> arrayList = new ArrayList<>();
            for (Emoji emoji : emojiData) {
                try {
                    if (emoji == null) {
                        continue;
                    }
                    String text = emoji.emoji;
                    if (text != null) {
                        boolean hasGlyph;
                        try {
                            // When hasGlyph doesn't exist on the running platform, the
                            // NoSuchMethodError falls through to a width comparison.
                            hasGlyph = this._paint.hasGlyph(text);
                        } catch (NoSuchMethodError e) {
                            // Without hasGlyph, compare the width against a reference glyph
                            double width = this._paint.measureText(text);
                            double referenceWidth = this._paint.measureText("\u00f0\u0178\u0090\u00a7");
                            // An entry counts as drawable when its width is under 1.25 times the
                            // reference width. For example, a reference of 40 px gives a threshold
                            // of 50 px, so a width of 48 passes and 60 fails.
                            hasGlyph = width < referenceWidth * 1.25d;
                        }
                        // While the popular box is checked only the popular emoji are added.
                        if (hasGlyph && (!this.popularCheckBox.isChecked() || emoji.popular)) {
                            arrayList.add(emoji);
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    // An exception on any single entry ends the whole pass without showing
                    // anything, not just that entry.
                    return;
                }
            }
            showEmojis(arrayList.toArray(new Emoji[arrayList.size()]));
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    public EmojiChangeListener getEmojiChangedListener() {
        return this.emojiChangedListener;
    }

    /**
     * Reads the whole asset line by line and joins the lines without separators, which is harmless
     * for JSON. Gson then maps it onto an Emoji array by field name. Any failure is printed and
     * gives null.
     */
    public Emoji[] getEmojiData() {
        try {
            StringBuilder json = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getContext().getAssets().open("emojis.json"), "UTF-8"));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    bufferedReader.close();
                    return this.gson.fromJson(json.toString(), Emoji[].class);
                }
                json.append(line);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public int getNumber() {
        return this.number;
    }

    public Emoji getSelectedEmoji() {
        return this.selectedEmoji;
    }

    @Override
    public void onClick(View view) {
        // A fresh dialog layout is inflated on every click, and the view fields are replaced with
        // its children.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.jos_barlw_dialog_emojipicker, null);
        this.progressBar = inflate.findViewById(R.id.progressBar);
        this.contentView = inflate.findViewById(R.id.content);
        this.popularCheckBox = (CheckBox) inflate.findViewById(R.id.checkBoxPopular);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerView);
        // The 1 and 0 arguments are the VERTICAL and HORIZONTAL orientations, so lines are drawn
        // both between rows and between columns.
        DividerItemDecoration verticalDivider = new DividerItemDecoration(getContext(), 1);
        DividerItemDecoration horizontalDivider = new DividerItemDecoration(getContext(), 0);
        Drawable verticalDrawable = ContextCompat.getDrawable(getContext(), R.drawable.divider_custom_images);
        // A missing divider drawable stops the dialog from being built at all.
        if (verticalDrawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        verticalDivider.setDrawable(verticalDrawable);
        Drawable horizontalDrawable = ContextCompat.getDrawable(getContext(), R.drawable.divider_custom_images_w);
        if (horizontalDrawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        horizontalDivider.setDrawable(horizontalDrawable);
        this.recyclerView.setHasFixedSize(true);
        // Four columns; showEmojis relies on this width when it makes null entries span 4.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        this.gridLayoutManager = gridLayoutManager;
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.addItemDecoration(verticalDivider);
        this.recyclerView.addItemDecoration(horizontalDivider);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.CustomDialogTheme);
        builder.setTitle(R.string.emoji_pick);
        builder.setView(inflate);
        AlertDialog alertDialog = builder.create();
        this.dialog = alertDialog;
        alertDialog.show();
        // The listener is attached only after the dialog is shown, and the first load then runs
        // directly through reloadEmojis.
        this.popularCheckBox.setOnCheckedChangeListener(new CheckedChangeListener());
        reloadEmojis();
    }

    public void reloadEmojis() {
        // 8 is GONE and 0 is VISIBLE. Since filtering is synchronous, both changes and their
        // reversal in showEmojis happen within one call.
        this.contentView.setVisibility(8);
        this.progressBar.setVisibility(0);
        filterEmojis();
    }

    public void setEmojiChangedListener(EmojiChangeListener emojiChangeListener) {
        this.emojiChangedListener = emojiChangeListener;
    }

    /**
     * Changing the number refreshes all three labels, not just the number.
     */
    public void setNumber(int number) {
        this.number = number;
        updateSelectedEmoji();
    }

    public void setSelectedEmoji(Emoji emoji) {
        this.selectedEmoji = emoji;
        updateSelectedEmoji();
    }

    /**
     * Does nothing while no emoji is selected. Otherwise a null emoji shows "-", a null name shows
     * "---", and the name is formatted as in the adapter.
     */
    public void updateSelectedEmoji() {
        Emoji emoji = this.selectedEmoji;
        if (emoji != null) {
            if (emoji.emoji != null) {
                this.emojiText.setText(emoji.emoji);
            } else {
                this.emojiText.setText("-");
            }
            String name = this.selectedEmoji.name;
            if (name != null) {
                this.nameText.setText(name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase());
            } else {
                this.nameText.setText("---");
            }
            this.numberText.setText("" + this.number);
        }
    }

    public void showEmojis(final Emoji[] emojiArr) {
        // The guard skips all work until onClick has created the grid and progress views.
        if (this.recyclerView != null && this.progressBar != null && getContext() != null) {
            this.emojis = emojiArr;
            // Null entries take a full row of the four-column grid
            this.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position >= 0 && position <= emojiArr.length - 1) {
                        if (emojiArr[position] != null) {
                            return 1;
                        }
                        return 4;
                    }
                    return 1;
                }
            });
            // A new adapter is built on every load, and this view is passed as the host that the
            // adapter casts back for click handling.
            this.recyclerView.setAdapter(new EmojiGridAdapter(getContext(), emojiArr, this));
            this.progressBar.setVisibility(8);
            this.contentView.setVisibility(0);
        }
    }
}
