package app.emojipicker;

/**
 * One picker entry. emoji or name may be null; the views then show "-" or "---". popular marks
 * the entries that the picker's popular box shows.
 */
public class Emoji {
    public String emoji;
    public String name;
    public boolean popular;
}
