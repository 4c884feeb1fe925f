package benchmarkres;

/** The resources that the callers read under this name, each the R value it names. */
public final class BenchmarkViewIds {
    public static final int apply_button = R.id.apply_button;
    public static final int button = R.id.button;
    public static final int flow_layout = R.id.flow_layout;
    public static final int icon_view = R.id.icon_view;
    public static final int list = R.id.list;
    public static final int second_button = R.id.second_button;
    public static final int sort_button = R.id.sort_button;
    public static final int sort_group = R.id.sort_group;
    public static final int state_view = R.id.state_view;
    public static final int third_button = R.id.third_button;
}
