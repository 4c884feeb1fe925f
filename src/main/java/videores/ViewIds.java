package videores;

/** The resources that the callers read under this name, each the R value it names. */
public final class ViewIds {
    public static final int container = R.id.container;
    public static final int feedList = R.id.video_list;
    public static final int iconView = R.id.icon_view;
    public static final int imageView = R.id.image_view;
    public static final int navBar = R.id.nav_bar;
    public static final int stateView = R.id.state_view;
    public static final int textView = R.id.text_view;
    public static final int videoList = R.id.video_list;
    public static final int videoListView = R.id.video_list_view;
}
