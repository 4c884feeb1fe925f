package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorIds {
    public static final int divider = R.color.divider;
    public static final int error = R.color.error;
    public static final int link = R.color.link;
    public static final int subtitleText = R.string.subtitle_text;
    public static final int textDisabled = R.color.text_disabled;
    public static final int textPrimary = R.color.text_primary;
    public static final int tipsBackground = R.color.tips_background;
    public static final int warning = R.color.warning;
}
