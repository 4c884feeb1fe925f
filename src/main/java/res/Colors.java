package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class Colors {
    public static final int bannerText = R.string.banner_text;
    public static final int content_default = R.string.content_default;
    public static final int content_link = R.string.content_link;
    public static final int content_on_background = R.string.content_on_background;
    public static final int systemBannerText = R.string.system_banner_text;
}
