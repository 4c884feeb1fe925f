package app.resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorRes {
    public static final int buttonTertiary = R.color.button_tertiary;
    public static final int link = R.color.link;
    public static final int systemBar = R.color.system_bar;
    public static final int urlLinkText = R.color.url_link_text;
}
