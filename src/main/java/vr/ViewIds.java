package vr;

/** The resources that the callers read under this name, each the R value it names. */
public final class ViewIds {
    public static final int cardAmountText = R.id.amount_text;
    public static final int cardBarrier = R.id.barrier;
    public static final int cardButton = R.id.button;
    public static final int cardDivider = R.id.divider;
    public static final int cardImage = R.id.image;
    public static final int cardStatusText = R.id.status_text;
    public static final int cardSubtitleText = R.id.subtitle_text;
    public static final int cardTimeText = R.id.time_text;
    public static final int cardTitleText = R.id.title_text;
    public static final int dataDetailLayout = R.id.detail_layout;
    public static final int dataInfoLayout = R.id.info_layout;
    public static final int dataItemDivider = R.id.divider;
    public static final int dataItemLabelText = R.id.label_text;
    public static final int dataItemValueText = R.id.value_text;
    public static final int dataTitleText = R.id.title_text;
    public static final int dataValueText = R.id.value_text;
    public static final int missionList = R.id.list;
    public static final int navBar = R.id.nav_bar;
    public static final int progressPrimaryView = R.id.primary_view;
    public static final int progressSecondaryView = R.id.secondary_view;
    public static final int refreshLayout = R.id.refresh_layout;
    public static final int rewardList = R.id.list;
    public static final int rewardNavBar = R.id.nav_bar;
    public static final int stateView = R.id.state_view;
    public static final int tabView = R.id.tab_view;
    public static final int tagImage = R.id.image;
    public static final int tagText = R.id.text;
    public static final int viewPager = R.id.view_pager;
}
