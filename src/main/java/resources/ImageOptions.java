/*
 * Mixes view ids and layout ids, all plain ints. The R.layout fields name feedback layouts, and
 * the rest are R.id values looked up inside inflated views.
 */
package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class ImageOptions {
    public static final int artist_text = R.id.artist_text;
    /**
     * bottomBarContainer and bottomContainer both hold R.id.bottom_bar_container, so both names
     * find the same view.
     */
    public static final int bottomBarContainer = R.id.bottom_bar_container;
    public static final int bottomContainer = R.id.bottom_bar_container;
    public static final int bucketListContainer = R.id.bucket_list_container;
    public static final int button = R.id.button;
    public static final int cover_image = R.id.cover_image;
    public static final int current_time_text = R.id.current_time_text;
    /**
     * emailTicketLayout and listActivity use camelCase names but point at feedback_ layouts, like
     * the snake_case feedback fields beside them.
     */
    public static final int emailTicketLayout = R.layout.feedback_email_ticket_layout;
    public static final int feedback_multi_select_fragment_layout = R.layout.feedback_multi_select_fragment_layout;
    public static final int feedback_question_cell = R.layout.feedback_question_cell;
    public static final int feedback_search_activity = R.layout.feedback_search_activity;
    public static final int gridViewContainer = R.id.grid_view_container;
    public static final int hint_text = R.id.hint_text;
    public static final int image_view = R.id.image_view;
    public static final int listActivity = R.layout.feedback_list_activity;
    /**
     * music_title_text and title_text both hold R.id.title_text, so in a layout with one such
     * view, both names return it.
     */
    public static final int music_title_text = R.id.title_text;
    public static final int navBarContainer = R.id.nav_bar_container;
    public static final int nav_bar = R.id.nav_bar;
    public static final int previewContainer = R.id.preview_container;
    public static final int placeholder_view = R.id.placeholder_view;
    public static final int play_icon = R.id.play_icon;
    public static final int player_state_view = R.id.player_state_view;
    public static final int progress_slider = R.id.progress_slider;
    public static final int stateContainer = R.id.state_container;
    public static final int subtitle_text = R.id.subtitle_text;
    public static final int tipContainer = R.id.tip_container;
    /**
     * This is the same R.id.title_text that ComplaintSource's titleText reads, since both classes
     * use the one R of this package.
     */
    public static final int title_text = R.id.title_text;
    public static final int total_time_text = R.id.total_time_text;
}
