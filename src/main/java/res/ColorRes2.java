package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorRes2 {
    public static final int card_background = R.color.card_background;
    public static final int card_stroke = R.color.card_stroke;
    public static final int header_background = R.color.header_background;
    public static final int neutral = R.string.neutral;
    public static final int progressFill = R.color.progress_fill;
    public static final int selected = R.string.selected;
}
