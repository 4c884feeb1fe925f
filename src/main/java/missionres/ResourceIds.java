package missionres;

/** The resources that the callers read under this name, each the R value it names. */
public final class ResourceIds {
    public static final int iconClose = R.drawable.icon_close;
    public static final int imagePlaceholder = R.drawable.image_placeholder;
}
