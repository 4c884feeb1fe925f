package galleryres;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorRes {
    public static final int viewer_background = R.color.viewer_background;
}
