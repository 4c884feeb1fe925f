package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class ImageOptions {
    public static final int bottomBarContainer = R.id.bottom_bar_container;
    public static final int bucketListContainer = R.id.bucket_list_container;
    public static final int feedback_multi_select_fragment_layout = R.layout.feedback_multi_select_fragment_layout;
    public static final int feedback_question_cell = R.layout.feedback_question_cell;
    public static final int feedback_search_activity = R.layout.feedback_search_activity;
    public static final int gridViewContainer = R.id.grid_view_container;
    public static final int navBarContainer = R.id.nav_bar_container;
    public static final int stateContainer = R.id.state_container;
}
