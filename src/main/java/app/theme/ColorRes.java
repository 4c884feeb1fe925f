package app.theme;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorRes {
    public static final int BACKGROUND = R.color.background;
}
