/*
 * Gives Java and Kotlin callers fixed int constants for twelve layout resources, each copied from
 * an R.layout field. Most constants share their layout's name, but three point at a layout of a
 * different name.
 */
package videores;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutRes {
    public static final int activity_image_viewer = R.layout.activity_image_viewer;
    public static final int feedback_search_result_contact = R.layout.feedback_search_result_contact;
    public static final int fragment_account_item = R.layout.fragment_account_item;
    public static final int home_tool_bar = R.layout.home_tool_bar;
    public static final int videoPlayerCover = R.layout.video_center_template_player_cover;
    public static final int video_center_template = R.layout.video_center_template;
    /**
     * This constant and the card one below point at the video_center_welro_vel layouts, so
     * searching the layout folder for the constant's own name finds nothing.
     */
    public static final int video_center_template_feed_activity = R.layout.video_center_welro_vel_activity;
    public static final int video_center_template_feed_card = R.layout.video_center_welro_vel_card;
    public static final int video_center_video_feed_activity = R.layout.video_center_video_feed_activity;
    public static final int video_center_video_feed_card = R.layout.video_center_video_feed_card;
    public static final int video_center_video_tab_fragment = R.layout.video_center_video_tab_fragment;
    public static final int video_center_video_tab_h_video_list_cell = R.layout.video_center_video_tab_h_video_list_cell;
}
