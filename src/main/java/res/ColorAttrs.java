package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorAttrs {
    public static final int iconTint = R.color.icon_tint;
    public static final int overlayBackground = R.color.overlay_background;
    public static final int successBackground = R.color.success_background;
}
