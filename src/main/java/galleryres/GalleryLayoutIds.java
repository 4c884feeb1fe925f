package galleryres;

/** The resources that the callers read under this name, each the R value it names. */
public final class GalleryLayoutIds {
    public static final int captureItemLayout = R.layout.capture_item_layout;
    public static final int imageItemLayout = R.layout.image_item_layout;
}
