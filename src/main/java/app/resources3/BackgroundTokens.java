package app.resources3;

/** The drawables that the callers read under this name, each the R value it names. */
public final class BackgroundTokens {
    /** The icon of the identification sheet's close action. */
    public static final int iconColor = R.drawable.close_icon;
    public static final int imagePlaceholder = R.drawable.image_placeholder;
    public static final int navBack = R.drawable.ic_nav_back;
    public static final int passed = R.drawable.check_passed;
    public static final int failed = R.drawable.check_failed;
    public static final int unlinkCover = R.drawable.img_unlink_confirm;
    public static final int checkboxChecked = R.drawable.checkbox_checked;
    public static final int checkboxUnchecked = R.drawable.checkbox_unchecked;
    public static final int helpIconRes = R.drawable.help_icon;
    public static final int alertCoverRes = R.drawable.alert_icon;
    public static final int successIcon = R.drawable.ic_link_success;
    public static final int bannerPlaceholder = R.drawable.banner_placeholder;
}
