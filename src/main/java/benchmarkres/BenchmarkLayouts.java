package benchmarkres;

/** The resources that the callers read under this name, each the R value it names. */
public final class BenchmarkLayouts {
    public static final int loadingState = R.layout.loading_state;
    public static final int video_center_benchmark_account_cell = R.layout.video_center_benchmark_account_cell;
    public static final int video_center_benchmark_account_detail_fragment = R.layout.video_center_benchmark_account_detail_fragment;
    public static final int video_center_benchmark_account_sort_by_fragment = R.layout.video_center_benchmark_account_sort_by_fragment;
    public static final int video_center_benchmark_account_tab_fragment = R.layout.video_center_benchmark_account_tab_fragment;
}
