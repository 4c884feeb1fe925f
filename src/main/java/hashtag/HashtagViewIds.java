package hashtag;

/** The resources that the callers read under this name, each the R value it names. */
public final class HashtagViewIds {
    public static final int cellFifthTextView = R.id.cell_fifth_text_view;
    public static final int cellFourthTextView = R.id.cell_fourth_text_view;
    public static final int cellIconView = R.id.cell_icon_view;
    public static final int cellLayout = R.id.cell_layout;
    public static final int cellSecondIconView = R.id.cell_second_icon_view;
    public static final int cellSecondLayout = R.id.cell_second_layout;
    public static final int cellSecondTextView = R.id.cell_second_text_view;
    public static final int cellSixthTextView = R.id.cell_sixth_text_view;
    public static final int cellTextView = R.id.cell_text_view;
    public static final int cellThirdTextView = R.id.cell_third_text_view;
    public static final int flowLayout = R.id.flow_layout;
    public static final int iconView = R.id.icon_view;
    public static final int powerList = R.id.power_list;
    public static final int sheetButton = R.id.sheet_button;
    public static final int sheetTextView = R.id.sheet_text_view;
    public static final int stateView = R.id.state_view;
    public static final int tabButton = R.id.tab_button;
    public static final int tabIconView = R.id.tab_icon_view;
    public static final int tabSecondButton = R.id.tab_second_button;
}
