package galleryres;

/** The resources that the callers read under this name, each the R value it names. */
public final class DimenRes {
    public static final int image_viewer_margin = R.dimen.image_viewer_margin;
}
