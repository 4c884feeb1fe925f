package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class BannerColors {
    public static final int systemTextColor = R.color.system_text_color;
    public static final int warningTextColor = R.color.warning_text_color;
}
