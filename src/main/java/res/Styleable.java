package res;

/** The styleable arrays and indices that the callers read under this name, each the R value it names. */
public final class Styleable {
    public static final int[] MuxStateView = R.styleable.MuxStateView;
    public static final int MuxStateView_stateIcon = R.styleable.MuxStateView_stateIcon;
    public static final int MuxStateView_stateTitle = R.styleable.MuxStateView_stateTitle;
    public static final int MuxStateView_stateContent = R.styleable.MuxStateView_stateContent;
    public static final int MuxStateView_stateBtnText = R.styleable.MuxStateView_stateBtnText;
    public static final int MuxStateView_stateBtnType = R.styleable.MuxStateView_stateBtnType;
    public static final int MuxStateView_stateVisibility = R.styleable.MuxStateView_stateVisibility;
    public static final int[] MuxTipsBar = R.styleable.MuxTipsBar;
    public static final int MuxTipsBar_style = R.styleable.MuxTipsBar_tipsStyle;
    public static final int MuxTipsBar_maxLines = R.styleable.MuxTipsBar_android_maxLines;
    public static final int MuxTipsBar_tipsContent = R.styleable.MuxTipsBar_tipsContent;
    public static final int MuxTipsBar_tipsTitle = R.styleable.MuxTipsBar_tipsTitle;

    private Styleable() {
    }
}
