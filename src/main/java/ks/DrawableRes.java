package ks;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableRes {
    public static final int favorNormal = R.drawable.favor_normal;
    public static final int favorSelected = R.drawable.favor_selected;
    public static final int placeholder = R.drawable.placeholder;
}
