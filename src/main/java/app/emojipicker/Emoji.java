package app.emojipicker;

/**
 * One picker entry. Either field may be null; the views then show "-" or "---".
 */
public class Emoji {
    public String emoji;
    public String name;
}
