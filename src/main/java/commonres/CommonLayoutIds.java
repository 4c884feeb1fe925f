/*
 * Gives the layout resources the callers read under these names; each field holds the R.layout
 * value it is set from, and a field's name need not match the layout's own name.
 */
package commonres;

/** The resources that the callers read under this name, each the R value it names. */
public final class CommonLayoutIds {
    /**
     * This is the only field here in upper case; the rest keep the spelling their callers read.
     */
    public static final int CASCADE_SELECTOR_ITEM = R.layout.cascade_selector_item;
    public static final int cascade_selector_fragment = R.layout.cascade_selector_fragment;
    public static final int chart_spark_view_placeholder = R.layout.chart_spark_view_placeholder;
    /**
     * The name drops the layout's video_center_h_ prefix: this field is
     * R.layout.video_center_h_video_list.
     */
    public static final int hVideoList = R.layout.video_center_h_video_list;
    /**
     * This field and sellerBenchmarkInfoView are two different layouts, the data view and the info
     * view of the seller benchmark.
     */
    public static final int sellerBenchmarkDataView = R.layout.video_center_seller_benchmark_data_view;
    public static final int sellerBenchmarkInfoView = R.layout.video_center_seller_benchmark_info_view;
    public static final int single_selector_fragment = R.layout.single_selector_fragment;
    public static final int video_center_common_loadmore = R.layout.video_center_common_loadmore;
    public static final int video_center_common_related_video_card = R.layout.video_center_common_related_video_card;
    public static final int video_center_filter_sheet = R.layout.video_center_filter_sheet;
    public static final int video_center_h_video_cell = R.layout.video_center_h_video_cell;
}
