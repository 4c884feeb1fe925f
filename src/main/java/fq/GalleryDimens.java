package fq;

/** The resources that the callers read under this name, each the R value it names. */
public final class GalleryDimens {
    public static final int thumbnail_size = R.dimen.thumbnail_size;
    public static final int thumbnail_space = R.dimen.thumbnail_space;
}
