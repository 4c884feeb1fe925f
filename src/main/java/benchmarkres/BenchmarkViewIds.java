/*
 * Gives the benchmark account screens int constants for their view ids. Each field has the same
 * name as the R.id entry it copies and the same value, so BenchmarkViewIds.x and R.id.x can stand
 * for each other. The fields are sorted by name, with no grouping by layout. No two fields share a
 * value, unlike in the auto-generate ids.
 */
package benchmarkres;

/** The resources that the callers read under this name, each the R value it names. */
public final class BenchmarkViewIds {
    public static final int action_button = R.id.action_button;
    public static final int apply_button = R.id.apply_button;
    public static final int badge_count_text = R.id.badge_count_text;
    public static final int badge_detail_row = R.id.badge_detail_row;
    public static final int badge_detail_text = R.id.badge_detail_text;
    public static final int badge_layout = R.id.badge_layout;
    public static final int badge_row = R.id.badge_row;
    public static final int badge_text = R.id.badge_text;
    public static final int bio_row = R.id.bio_row;
    public static final int bio_text = R.id.bio_text;
    /**
     * The plain R.id.button has no first_ prefix, and second_button and third_button are separate
     * ids beside it.
     */
    public static final int button = R.id.button;
    public static final int cover_image = R.id.cover_image;
    public static final int data_view = R.id.data_view;
    public static final int flow_layout = R.id.flow_layout;
    public static final int followers_count_text = R.id.followers_count_text;
    public static final int followers_text = R.id.followers_text;
    public static final int icon_view = R.id.icon_view;
    public static final int info_view = R.id.info_view;
    /**
     * The bare R.id.list is a different id from video_list and video_list_view.
     */
    public static final int list = R.id.list;
    public static final int more_icon = R.id.more_icon;
    public static final int name_text = R.id.name_text;
    public static final int second_button = R.id.second_button;
    public static final int share_icon = R.id.share_icon;
    public static final int sort_button = R.id.sort_button;
    public static final int sort_group = R.id.sort_group;
    public static final int state_view = R.id.state_view;
    public static final int stats_label_text = R.id.stats_label_text;
    public static final int stats_row = R.id.stats_row;
    public static final int stats_value_text = R.id.stats_value_text;
    public static final int subtitle_row = R.id.subtitle_row;
    public static final int subtitle_text = R.id.subtitle_text;
    public static final int third_button = R.id.third_button;
    public static final int title_row = R.id.title_row;
    public static final int title_text = R.id.title_text;
    /**
     * video_list and video_list_view are two distinct ids, not two names for one view, so a caller
     * must pick the one its layout uses.
     */
    public static final int video_list = R.id.video_list;
    public static final int video_list_view = R.id.video_list_view;
    /**
     * The videos_ ids are separate entries from the video_ ones above, despite the similar names.
     */
    public static final int videos_count_text = R.id.videos_count_text;
    public static final int videos_empty_text = R.id.videos_empty_text;
    public static final int videos_row = R.id.videos_row;
    public static final int videos_section_row = R.id.videos_section_row;
    public static final int videos_title_text = R.id.videos_title_text;
}
