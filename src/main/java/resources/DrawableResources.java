package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableResources {
    public static final int iconBack = R.drawable.icon_back;
    public static final int iconTip = R.drawable.icon_tip;
}
