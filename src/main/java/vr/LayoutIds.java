package vr;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutIds {
    public static final int growth_center_detail_common_item = R.layout.growth_center_detail_common_item;
    public static final int growth_center_details_mission_item = R.layout.growth_center_details_mission_item;
    public static final int melviRelTaskDetailSheet = R.layout.melvi_rel_task_detail_sheet;
    public static final int missionsActivity = R.layout.melvi_rel_missions_activity;
    public static final int rewardActivity = R.layout.melvi_rel_reward_activity;
    public static final int rewardTag = R.layout.melvi_rel_reward_tag;
}
