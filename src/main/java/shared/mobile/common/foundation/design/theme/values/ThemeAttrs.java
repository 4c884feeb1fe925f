package shared.mobile.common.foundation.design.theme.values;

/** The resources that the callers read under this name, each the R value it names. */
public final class ThemeAttrs {
    public static final int tagActiveBackgroundColor = R.style.tag_active_background_color;
    public static final int tagActiveTextColor = R.color.tag_active_text_color;
    public static final int tagInactiveBackgroundColor = R.style.tag_inactive_background_color;
    public static final int tagInactiveTextColor = R.color.tag_inactive_text_color;
}
