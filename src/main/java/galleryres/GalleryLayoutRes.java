package galleryres;

/** The resources that the callers read under this name, each the R value it names. */
public final class GalleryLayoutRes {
    public static final int activityVideoPlay = R.layout.activity_video_play;
}
