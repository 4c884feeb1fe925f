package muxres;

/** The resources that the callers read under this name, each the R value it names. */
public final class ResourceIds {
    public static final int backIcon = R.drawable.back_icon;
    public static final int linkIcon = R.drawable.link_icon;
}
