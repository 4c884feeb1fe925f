/*
 * Exposes the package's view ids as public int constants. Each field holds the R.id value whose
 * snake-case name matches the field's camel-case name.
 */
package player;

/** The resources that the callers read under this name, each the R value it names. */
public final class PlayerViewIds {
    /**
     * Fields are listed alphabetically by name. The cover group has a button, container, icon
     * view, layout and five text views named first to fifth.
     */
    public static final int coverButton = R.id.cover_button;
    public static final int coverContainer = R.id.cover_container;
    public static final int coverFifthTextView = R.id.cover_fifth_text_view;
    public static final int coverFourthTextView = R.id.cover_fourth_text_view;
    public static final int coverIconView = R.id.cover_icon_view;
    public static final int coverLayout = R.id.cover_layout;
    public static final int coverSecondTextView = R.id.cover_second_text_view;
    public static final int coverTextView = R.id.cover_text_view;
    public static final int coverThirdTextView = R.id.cover_third_text_view;
    /**
     * Holds resource ids, not views; callers still look the view up with findViewById.
     */
    public static final int draggableLayout = R.id.draggable_layout;
    public static final int feedContainer = R.id.feed_container;
    public static final int feedSecondContainer = R.id.feed_second_container;
    public static final int feedTextView = R.id.feed_text_view;
    public static final int loadingSpinner = R.id.loading_spinner;
    public static final int lottieView = R.id.lottie_view;
    public static final int playerContainer = R.id.player_container;
    public static final int playerView = R.id.player_view;
    public static final int viewPager = R.id.view_pager;
}
