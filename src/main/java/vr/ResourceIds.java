package vr;

/** The resources that the callers read under this name, each the R value it names. */
public final class ResourceIds {
    public static final int closeIcon = R.drawable.close_icon;
    public static final int indicatorDot = R.drawable.indicator_dot;
    public static final int indicatorDotSelected = R.drawable.indicator_dot_selected;
}
