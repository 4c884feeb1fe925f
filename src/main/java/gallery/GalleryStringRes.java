package gallery;

/** The resources that the callers read under this name, each the R value it names. */
public final class GalleryStringRes {
    public static final int retake = R.string.retake;
}
