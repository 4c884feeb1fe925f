package chatres;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorRes {
    public static final int title_background = R.color.title_background;
    public static final int title_text = R.color.title_text;
}
