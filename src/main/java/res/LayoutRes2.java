package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutRes2 {
    public static final int mux_action_sheet = R.layout.mux_action_sheet;
    public static final int mux_action_sheet_icon_item = R.layout.mux_action_sheet_icon_item;
    public static final int mux_action_sheet_text_item = R.drawable.mux_action_sheet_text_item;
    public static final int sideSheet = R.layout.side_sheet;
    public static final int tooltipPopup = R.layout.tooltip_popup;
    public static final int tooltip_root = R.layout.tooltip_root;
}
