package resources;

/** The strings that the callers read under this name, each the R value it names. */
public final class ToastMessages {
    public static final int loadFailed = R.string.load_failed;
    public static final int saveFailed = R.string.gallery_save_failed;
    public static final int uploadVideo = R.string.upload;
}
