package accountres;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorRes {
    public static final int subtitle_text = R.color.subtitle_text;
    public static final int textDisabled = R.color.text_disabled;
    public static final int textLink = R.color.text_link;
    public static final int textPrimary = R.color.text_primary;
    public static final int textSecondary = R.color.text_secondary;
    public static final int title_text = R.color.title_text;
}
