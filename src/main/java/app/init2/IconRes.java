package app.init2;

/** The resources that the callers read under this name, each the R value it names. */
public final class IconRes {
    public static final int CLEAR = R.drawable.clear;
    public static final int right_nav = R.drawable.right_nav;
}
