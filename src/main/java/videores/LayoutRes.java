package videores;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutRes {
    public static final int video_center_video_feed_activity = R.layout.video_center_video_feed_activity;
    public static final int video_center_video_feed_card = R.layout.video_center_video_feed_card;
    public static final int video_center_video_tab_fragment = R.layout.video_center_video_tab_fragment;
    public static final int video_center_video_tab_h_video_list_cell = R.layout.video_center_video_tab_h_video_list_cell;
}
