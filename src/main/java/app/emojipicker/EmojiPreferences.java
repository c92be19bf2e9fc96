/*
 * Holds the preview's four emoji slots, the spacing between them and their text-size offset.
 */
package app.emojipicker;

public class EmojiPreferences {
    public int spacing;
    public int textSizeOffset;
    public Emoji firstEmoji;
    public Emoji secondEmoji;
    public Emoji thirdEmoji;
    public Emoji fourthEmoji;
}
