package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class BannerLayout {
    public static final int layoutRes = R.layout.alert_banner_layout;
}
