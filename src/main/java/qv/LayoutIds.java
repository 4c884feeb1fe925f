package qv;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutIds {
    public static final int dateDmyLayout = R.layout.date_dmy_layout;
    public static final int dateMdyLayout = R.layout.date_mdy_layout;
    public static final int dateYmdLayout = R.layout.date_ymd_layout;
    public static final int monthPickerLayout = R.layout.month_picker_layout;
    public static final int timePickerLayout = R.layout.time_picker_layout;
}
