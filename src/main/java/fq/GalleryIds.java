package fq;

/** The resources that the callers read under this name, each the R value it names. */
public final class GalleryIds {
    public static final int duration_text = R.id.duration_text;
    public static final int selected_indicator = R.id.selected_indicator;
    public static final int send_button = R.id.send_button;
    public static final int thumbnail_image = R.id.thumbnail_image;
    public static final int thumbnail_layout = R.id.thumbnail_layout;
    public static final int thumbnail_list = R.id.thumbnail_list;
    public static final int view_pager = R.id.view_pager;
}
