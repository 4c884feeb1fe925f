package layout;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutIds {
    public static final int emptyView = R.layout.empty_view;
    public static final int inspiredFragment = R.layout.inspired_fragment;
    public static final int missionLayout = R.layout.mission_layout;
}
