package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class Colors {
    public static final int bannerText = R.color.banner_text;
    public static final int content_default = R.color.content_default;
    public static final int content_link = R.color.content_link;
    public static final int content_on_background = R.color.content_on_background;
    public static final int systemBannerText = R.color.system_banner_text;
}
