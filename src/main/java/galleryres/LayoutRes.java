package galleryres;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutRes {
    public static final int activity_image_viewer = R.layout.activity_image_viewer;
}
