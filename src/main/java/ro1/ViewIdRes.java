package ro1;

/** The resources that the callers read under this name, each the R value it names. */
public final class ViewIdRes {
    public static final int actionContainer = R.id.action_container;
    public static final int badge = R.id.mux_alert_badge;
    public static final int button = R.id.mux_button;
    public static final int container = R.id.frame_layout;
    public static final int contentContainer = R.id.content_container;
    public static final int headline = R.id.mux_text_view;
    public static final int icon = R.id.mux_icon_view;
    public static final int image = R.id.fresco_image_view;
    public static final int label = R.id.mux_text_view3;
    public static final int subtitle = R.id.mux_text_view2;
    public static final int tagLayout = R.id.linear_layout;
    public static final int title = R.id.mux_text_view;
    public static final int titleView = R.id.title_view;
    public static final int value = R.id.mux_text_view4;
}
