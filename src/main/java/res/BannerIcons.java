package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class BannerIcons {
    public static final int systemIcon = R.drawable.system_icon;
    public static final int warningIcon = R.drawable.warning_icon;
}
