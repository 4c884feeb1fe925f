package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorResources {
    public static final int ACTION_PRIMARY = R.color.action_primary;
    public static final int defaultTextColor = R.color.default_text_color;
    public static final int labelText = R.string.label_text;
    public static final int leftAlignedTextColor = R.color.left_aligned_text_color;
    public static final int linkText = R.color.link_text;
    public static final int text_primary_color = R.color.text_primary_color;
}
