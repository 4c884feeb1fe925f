package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class Icons {
    public static final int alertIcon = R.drawable.alert_icon;
    public static final int backIcon = R.drawable.back_icon;
    public static final int systemIcon = R.drawable.system_icon;
}
