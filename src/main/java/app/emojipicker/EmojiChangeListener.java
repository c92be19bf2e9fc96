package app.emojipicker;

/**
 * Told of a picker's emoji choice; EmojiGridAdapter reaches the activity through it.
 */
public interface EmojiChangeListener {
}
