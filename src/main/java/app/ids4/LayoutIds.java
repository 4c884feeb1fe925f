package app.ids4;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutIds {
    public static final int exploreTagItem = R.layout.explore_tag_item;
    public static final int growth_center_explore_fragment = R.layout.growth_center_explore_fragment;
    public static final int growth_center_explore_loading = R.layout.growth_center_explore_loading;
    public static final int growth_center_tips_fragment = R.layout.growth_center_tips_fragment;
    public static final int melviRelExploreView = R.layout.melvi_rel_explore_view;
}
