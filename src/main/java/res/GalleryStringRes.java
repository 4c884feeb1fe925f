package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class GalleryStringRes {
    public static final int allMediaTitle = R.string.all_media_title;
    public static final int removeBackgroundFailed = R.string.remove_background_failed;
}
