package app.emojipicker;

/**
 * The picker an EmojiGridAdapter writes the chosen emoji back to.
 */
public interface EmojiPickerHost {
}
