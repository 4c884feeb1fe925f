package ks;

/** The resources that the callers read under this name, each the R value it names. */
public final class CacheItem {
    public static final int actionContainer = R.id.action_container;
    public static final int actionIcon = R.id.action_icon;
    public static final int authorText = R.id.author_text;
    public static final int badgeContainer = R.id.badge_container;
    public static final int badgeText = R.id.badge_text;
    public static final int bottomContainer = R.id.bottom_container;
    public static final int bounceLayout = R.id.bounce_layout;
    public static final int countText = R.id.count_text;
    public static final int coverImage = R.id.cover_image;
    public static final int divider = R.id.divider;
    public static final int durationText = R.id.duration_text;
    public static final int footerContainer = R.id.footer_container;
    public static final int footerSubtitle = R.id.footer_subtitle;
    public static final int footerTitle = R.id.footer_title;
    public static final int infoContainer = R.id.info_container;
    public static final int inputText = R.id.input_text;
    public static final int itemList = R.id.item_list;
    public static final int loadingSpinner = R.id.loading_spinner;
    public static final int overlayContainer = R.id.overlay_container;
    public static final int playerContainer = R.id.player_container;
    public static final int playerView = R.id.player_view;
    public static final int primaryIcon = R.id.primary_icon;
    public static final int statusText = R.id.status_text;
    public static final int subtitleText = R.id.subtitle_text;
    public static final int tagContainer = R.id.tag_container;
    public static final int timeText = R.id.time_text;
    public static final int titleText = R.id.title_text;
    public static final int viewCountText = R.id.view_count_text;
}
