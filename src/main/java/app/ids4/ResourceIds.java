package app.ids4;

/** The resources that the callers read under this name, each the R value it names. */
public final class ResourceIds {
    public static final int close_icon = R.drawable.close_icon;
    public static final int indicatorNormal = R.drawable.indicator_normal;
    public static final int indicatorSelected = R.drawable.indicator_selected;
}
