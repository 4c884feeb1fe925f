package fq;

/** The resources that the callers read under this name, each the R value it names. */
public final class GalleryLayouts {
    public static final int item_video_thumbnail = R.layout.item_video_thumbnail;
}
