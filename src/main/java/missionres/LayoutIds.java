package missionres;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutIds {
    public static final int melviRelExploreImageItem = R.layout.melvi_rel_explore_image_item;
    public static final int melviRelMissionsFragment = R.layout.melvi_rel_missions_fragment;
    public static final int missionsLoading = R.layout.missions_loading;
    public static final int rewardDetailPopup = R.layout.reward_detail_popup;
}
