package templateres;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutRes {
    public static final int video_center_template = R.layout.video_center_template;
    public static final int video_center_template_feed_activity = R.layout.video_center_welro_vel_activity;
    public static final int video_center_template_feed_card = R.layout.video_center_welro_vel_card;
}
