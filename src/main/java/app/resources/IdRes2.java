package app.resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class IdRes2 {
    public static final int BACK_ICON = R.drawable.back_icon;
    public static final int BG_FOCUSED = R.drawable.bg_focused;
    public static final int BG_NORMAL = R.drawable.bg_normal;
    public static final int BG_READ_ONLY = R.drawable.bg_read_only;
    public static final int CONTACT_ICON = R.drawable.contact_icon;
    public static final int backIcon = R.drawable.back_icon;
    public static final int closeIcon = R.drawable.close_icon;
    public static final int errorIcon = R.drawable.error_icon;
    public static final int explainIcon = R.drawable.explain_icon;
    public static final int firstOptionIcon = R.id.first_option_icon;
    public static final int fourthOptionIcon = R.id.fourth_option_icon;
    public static final int magellan_mux_nm_icon_navbar_back = R.drawable.magellan_mux_nm_icon_navbar_back;
    public static final int passwordHiddenIcon = R.drawable.password_hidden_icon;
    public static final int passwordShownIcon = R.drawable.password_shown_icon;
    public static final int reviewIcon = R.drawable.review_icon;
    public static final int ruleFailedIcon = R.drawable.rule_failed_icon;
    public static final int rulePassedIcon = R.drawable.rule_passed_icon;
    public static final int secondOptionIcon = R.id.second_option_icon;
    public static final int simplePasswordCover = R.id.simple_password_cover;
    public static final int thirdOptionIcon = R.id.third_option_icon;
    public static final int tiktokLogo = R.drawable.tiktok_logo;
    public static final int tokopediaLogo = R.drawable.tokopedia_logo;
}
