package design;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorRes {
    public static final int helpIconColor = R.color.help_icon_color;
    public static final int linkColor = R.color.link_color;
    public static final int noticeTextColor = R.color.notice_text_color;
}
