package theme;

/** The resources that the callers read under this name, each the R value it names. */
public final class ThemeColors {
    public static final int DEFAULT = R.color.res_default;
    public static final int loadingBackground = R.color.loading_background;
}
