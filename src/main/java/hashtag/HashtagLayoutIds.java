package hashtag;

/** The resources that the callers read under this name, each the R value it names. */
public final class HashtagLayoutIds {
    public static final int video_center_hashtag_tab_fragment = R.layout.video_center_hashtag_tab_fragment;
    public static final int video_center_hashtag_trend_up_sheet_fragmet = R.layout.video_center_hashtag_trend_up_sheet_fragmet;
    public static final int video_center_tab_hashtag_list_cell = R.layout.video_center_tab_hashtag_list_cell;
}
