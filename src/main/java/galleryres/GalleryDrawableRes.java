package galleryres;

/** The resources that the callers read under this name, each the R value it names. */
public final class GalleryDrawableRes {
    public static final int closeIcon = R.drawable.close_icon;
}
