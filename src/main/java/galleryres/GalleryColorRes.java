package galleryres;

/** The resources that the callers read under this name, each the R value it names. */
public final class GalleryColorRes {
    public static final int videoPlayBarColor = R.color.video_play_bar_color;
}
