package galleryres;

/** The resources that the callers read under this name, each the R value it names. */
public final class ViewIds {
    public static final int bucketCount = R.id.bucket_count;
    public static final int bucketList = R.id.bucket_list;
    public static final int bucketListContainer = R.id.bucket_list_container;
    public static final int bucketThumbnail = R.id.bucket_thumbnail;
    public static final int bucketTitle = R.id.bucket_title;
}
