package ro1;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorResources {
    public static final int captionTextColor = R.color.caption_text_color;
    public static final int contentTextColor = R.color.content_text_color;
    public static final int danger = R.color.danger;
    public static final int primary = R.color.primary;
    public static final int secondary = R.color.secondary;
    public static final int tertiary = R.color.tertiary;
}
