package app.resources3;

/** The drawables that the callers read under this name, each the R value it names. */
public final class BackgroundTokens {
    /** The icon of the identification sheet's close action. */
    public static final int iconColor = R.drawable.close_icon;
    public static final int imagePlaceholder = R.drawable.image_placeholder;
}
