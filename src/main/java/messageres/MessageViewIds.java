/*
 * Gives callers role names for view ids. Each constant holds the R.id value it names, and some
 * names share one id, so two names can find the same view. A name need not match its id's own
 * name, as list, primaryText and secondaryText show.
 */
package messageres;

/** The resources that the callers read under this name, each the R value it names. */
public final class MessageViewIds {
    public static final int actionButton = R.id.action_button;
    public static final int contentContainer = R.id.content_container;
    public static final int divider = R.id.divider;
    public static final int emptyStateIv = R.id.empty_state_iv;
    public static final int footerEndLayout = R.id.end_layout;
    public static final int footerLayout = R.id.footer_layout;
    public static final int footerSpinner = R.id.spinner;
    public static final int footerStartLayout = R.id.start_layout;
    public static final int fragmentContainer = R.id.fragment_container;
    public static final int headerLayout = R.id.header_layout;
    public static final int itemAvatar = R.id.avatar;
    public static final int itemBadge = R.id.badge;
    /**
     * Reads the same id as divider.
     */
    public static final int itemDivider = R.id.divider;
    public static final int itemIcon = R.id.icon;
    public static final int itemTitle = R.id.title;
    /**
     * Finds the view whose id is layout.
     */
    public static final int list = R.id.layout;
    public static final int messageSkeleton = R.id.message_skeleton;
    public static final int messageCategoryRedDot = R.id.message_category_red_dot;
    public static final int navBar = R.id.nav_bar;
    /**
     * primaryText reads the subtitle id and secondaryText the summary id.
     */
    public static final int primaryText = R.id.subtitle;
    public static final int refreshLayout = R.id.refresh_layout;
    public static final int secondaryText = R.id.summary;
    public static final int stateView = R.id.state_view;
    /**
     * Same id as itemTitle.
     */
    public static final int titleText = R.id.title;
}
