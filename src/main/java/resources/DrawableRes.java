package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableRes {
    public static final int bannerPlaceholder = R.drawable.banner_placeholder;
    public static final int successIcon = R.drawable.success_icon;
}
