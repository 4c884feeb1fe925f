package templateres;

/** The resources that the callers read under this name, each the R value it names. */
public final class ViewIds {
    public static final int contentLayout = R.id.content_layout;
    public static final int firstButton = R.id.first_button;
    public static final int firstLayout = R.id.first_layout;
    public static final int firstStateView = R.id.first_state_view;
    public static final int imageView = R.id.image_view;
    public static final int pager = R.id.pager;
    public static final int refreshLayout = R.id.refresh_layout;
    public static final int secondButton = R.id.second_button;
    public static final int secondLayout = R.id.second_layout;
    public static final int secondStateView = R.id.second_state_view;
    public static final int spinner = R.id.spinner;
    public static final int textView = R.id.text_view;
    public static final int videoList = R.id.video_list;
}
