/*
 * Holds only layout ids, each an R.layout int; most name video_center_hashtag layouts, while
 * loading points at R.layout.loading, whose name carries no such prefix.
 */
package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class HashtagLayoutIds {
    public static final int bottomSwitchCard = R.layout.video_center_hashtag_bottom_switch_card;
    public static final int detailActivity = R.layout.video_center_hashtag_detail_activity;
    public static final int detailCreatorFragment = R.layout.video_center_hashtag_detail_creator_fragment;
    public static final int detailCreatorList = R.layout.video_center_hashtag_detail_creator_list;
    public static final int listCreatorCell = R.layout.video_center_hashtag_list_creator_cell;
    public static final int loading = R.layout.loading;
    public static final int video_center_hashtag_tab_fragment = R.layout.video_center_hashtag_tab_fragment;
    /**
     * The field name copies the resource name exactly, spelling included. Renaming the resource
     * only needs the right-hand side changed, and callers keep the field name.
     */
    public static final int video_center_hashtag_trend_up_sheet_fragmet = R.layout.video_center_hashtag_trend_up_sheet_fragmet;
    public static final int video_center_tab_hashtag_list_cell = R.layout.video_center_tab_hashtag_list_cell;
}
