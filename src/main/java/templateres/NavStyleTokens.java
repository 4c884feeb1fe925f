package templateres;

/** The nav bar's resources that the callers read under this name, each the R value it names. */
public final class NavStyleTokens {
    public static final int backIcon = R.drawable.back_icon;
}
