package listres;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorResources {
    public static final int progressColor = R.color.progress_color;
    public static final int textPrimary = R.color.text_primary;
}
