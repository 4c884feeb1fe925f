package is;

/** The resources that the callers read under this name, each the R value it names. */
public final class CacheItem {
    public static final int artistTextId = R.id.artist_text;
    public static final int badgeTextId = R.id.badge_text;
    public static final int contentLayoutId = R.id.content_layout;
    public static final int countTextId = R.id.count_text;
    public static final int coverImageId = R.id.cover_image;
    public static final int durationTextId = R.id.duration_text;
    public static final int endButtonId = R.id.end_button;
    public static final int flowLayoutId = R.id.flow_layout;
    public static final int iconViewId = R.id.icon_view;
    public static final int labelTextId = R.id.label_text;
    public static final int leftInfoLayoutId = R.id.left_info_layout;
    public static final int moreIconViewId = R.id.more_icon_view;
    public static final int musicPlayerCardId = R.id.music_player_card;
    public static final int navBarId = R.id.nav_bar;
    public static final int pageStateViewId = R.id.page_state_view;
    public static final int playIconViewId = R.id.play_icon_view;
    public static final int relatedVideoCardId = R.id.related_video_card;
    public static final int rightInfoLayoutId = R.id.right_info_layout;
    public static final int scrollViewId = R.id.scroll_view;
    public static final int secondIconViewId = R.id.second_icon_view;
    public static final int secondSparkViewId = R.id.second_spark_view;
    public static final int songListId = R.id.song_list;
    public static final int sparkViewId = R.id.spark_view;
    public static final int startButtonId = R.id.start_button;
    public static final int stateViewId = R.id.state_view;
    public static final int subtitleTextId = R.id.subtitle_text;
    public static final int summaryTextId = R.id.summary_text;
    public static final int thirdSparkViewId = R.id.third_spark_view;
    public static final int titleTextId = R.id.title_text;
}
