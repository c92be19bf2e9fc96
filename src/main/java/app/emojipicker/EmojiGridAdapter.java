/*
 * Shows the picker's emoji list as grid cells and applies a tapped emoji. A tap closes the
 * picker's dialog, stores the entry as the picker's selection and refreshes its labels. It then
 * writes the entry into the activity's preference slot for that picker, refreshes the preview,
 * saves, and records the toggle state. The adapter casts its host and the picker's listener to
 * concrete classes, so it works only with an EmojiPickerView whose listener is a
 * JOS_BARLW_EmojiActivity.
 */
package app.emojipicker;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.emoji.data.JOS_BARLW_EmojiActivity;
import app.navigation.navigationanimation.R;

/**
 * Reads the same array that the picker keeps in its emojis field, so a position here indexes both
 * arrays.
 */
public class EmojiGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public Emoji[] emojis;
    public EmojiPickerHost pickerHost;

    /**
     * Holds the header layout's category label; onCreateViewHolder builds it only for view type 1.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView textView;

        public CategoryViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.textViewCategory);
            this.itemView = view;
        }
    }

    public class EmojiViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView textView;

        public EmojiViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.textViewEmoji);
            this.itemView = view;
        }
    }

    /**
     * With a null context all three fields stay null, and getItemCount then reports an empty list.
     */
    public EmojiGridAdapter(Context context, Emoji[] emojiArr, EmojiPickerHost emojiPickerHost) {
        if (context != null) {
            this.context = context;
            this.emojis = emojiArr;
            this.pickerHost = emojiPickerHost;
        }
    }

    @Override
    public int getItemCount() {
        Emoji[] emojiArr;
        // Either a null context or a null array gives zero items, so the grid shows nothing
        // instead of failing.
        if (this.context == null || (emojiArr = this.emojis) == null) {
            return 0;
        }
        return emojiArr.length;
    }

    @Override
    public int getItemViewType(int position) {
        Emoji emoji = this.emojis[position];
        // Every position reports type 0, so onCreateViewHolder always inflates the single-emoji
        // cell.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Emoji emoji = this.emojis[position];
        // This cast holds because every view type is 0.
        EmojiViewHolder emojiViewHolder = (EmojiViewHolder) viewHolder;
        emojiViewHolder.textView.setText(emoji.emoji);
        emojiViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host handed in by showEmojis is the picker itself.
                EmojiPickerView picker = (EmojiPickerView) EmojiGridAdapter.this.pickerHost;
                Dialog dialog = picker.dialog;
                // The dialog is closed before the selection changes, so the grid is gone while the
                // labels update.
                if (dialog != null && dialog.isShowing()) {
                    picker.dialog.dismiss();
                }
                // The entry is read from the picker's own array at the tapped position; the click
                // listener keeps the position from bind time.
                Emoji chosen = picker.selectedEmoji = picker.emojis[position];
                picker.emojiText.setText(chosen.emoji);
                String name = picker.selectedEmoji.name;
                if (name != null) {
                    // The first letter is upper-cased and the rest lower-cased, so "grinning FACE"
                    // shows as "Grinning face".
                    picker.nameText.setText(name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase());
                } else {
                    picker.nameText.setText("---");
                }
                EmojiChangeListener listener = picker.emojiChangedListener;
                if (listener != null) {
                    Emoji selected = picker.selectedEmoji;
                    JOS_BARLW_EmojiActivity activity = (JOS_BARLW_EmojiActivity) listener;
                    EmojiPreferences preferences = activity.emojiPrefs;
                    if (preferences != null) {
                        // The target slot is found by comparing identity with the activity's four
                        // pickers. If no picker matches, no slot changes, but the save and refresh
                        // steps below still run.
                        if (picker == activity.emojiPicker1) {
                            preferences.firstEmoji = selected;
                        } else if (picker == activity.emojiPicker2) {
                            preferences.secondEmoji = selected;
                        } else if (picker == activity.emojiPicker3) {
                            preferences.thirdEmoji = selected;
                        } else if (picker == activity.emojiPicker4) {
                            preferences.fourthEmoji = selected;
                        }
                        // Pushes the updated slots to the preview before saving, so the preview
                        // updates even when the save fails.
                        activity.emojiView.setEmojiPreferencesData(activity.emojiPrefs);
                        // A failed save is only printed; the steps after it still run.
                        try {
                            activity.savePreferences(activity.emojiPrefs);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JOS_BARLW_EmojiActivity.checkPreferences(activity.emojiPrefs);
                        // The enable flag always mirrors the switch's current state. commit writes
                        // it synchronously before updateViews reads it.
                        if (activity.toggleSwitch.isChecked()) {
                            activity.positionsEditor.putBoolean("isEnableEmoji", true);
                        } else {
                            activity.positionsEditor.putBoolean("isEnableEmoji", false);
                        }
                        activity.positionsEditor.commit();
                        activity.updateViews();
                        // The change is broadcast only when the "isCreate" flag in the default
                        // preferences is true.
                        if (activity.defaultPrefs.getBoolean("isCreate", false)) {
                            activity.broadcastEmojiChange();
                        }
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 1 inflates the category header layout; any other type inflates the emoji cell
        // layout.
        return viewType == 1 ? new CategoryViewHolder(LayoutInflater.from(this.context).inflate(R.layout.jos_barlw_adapter_emoji_header, viewGroup, false)) : new EmojiViewHolder(LayoutInflater.from(this.context).inflate(R.layout.jos_barlw_adapter_emoji, viewGroup, false));
    }
}
