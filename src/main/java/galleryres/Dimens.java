package galleryres;

/** The resources that the callers read under this name, each the R value it names. */
public final class Dimens {
    public static final int bucketThumbnailSize = R.dimen.bucket_thumbnail_size;
}
