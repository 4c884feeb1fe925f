package qv;

/** The resources that the callers read under this name, each the R value it names. */
public final class ViewIds {
    public static final int dayPicker = R.id.day_picker;
    public static final int hourPicker = R.id.hour_picker;
    public static final int minutePicker = R.id.minute_picker;
    public static final int monthPicker = R.id.month_picker;
    public static final int timeText = R.id.time_text;
    public static final int yearPicker = R.id.year_picker;
}
