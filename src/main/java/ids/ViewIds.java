package ids;

/** The resources that the callers read under this name, each the R value it names. */
public final class ViewIds {
    public static final int overlay_arrow = R.id.overlay_arrow;
    public static final int overlay_button = R.id.overlay_button;
    public static final int overlay_close = R.id.overlay_close;
    public static final int overlay_layout = R.id.overlay_layout;
    public static final int overlay_title = R.id.overlay_title;
    public static final int section_title = R.id.section_title;
    public static final int video_recycler = R.id.video_recycler;
}
