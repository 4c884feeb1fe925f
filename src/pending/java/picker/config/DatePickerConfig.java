/*
 * Adds date-picker settings to PickerConfig as public fields that callers set directly: column
 * flags, year, month and day bounds, labels, formatting, default and limit dates, and a selection
 * callback. The constructor only sets alignment to PickerStyle.DATE.
 */
package picker.config;

import pickerstyle.PickerStyle;

import config.extras.ExtrasProvider;

import pickerlisteners.DateFormatter;

import java.util.Calendar;

public class DatePickerConfig extends PickerConfig {
    /**
     * There are three columns by default; all are visible, and the third starts disabled in
     * enabledColumns.
     */
    public boolean[] visibleColumns = {true, true, true};

    public boolean[] enabledColumns = {true, true, false};

    public boolean showTime = false;


    public int startYear;
    public int endYear;
    public int startMonth;
    public int endMonth;
    public int startDay;
    public int endDay;

    public DateFormatter dateFormatter;
    public String timeFormat;

    public String yearLabel;
    public String monthLabel;
    public String dayLabel;
    public String hourLabel;
    public String minuteLabel;
    public String secondLabel;

    public Calendar defaultValue;
    public Calendar minDate;
    public Calendar maxDate;

    public ExtrasProvider onDateSelected;

    public DatePickerConfig() {
        alignment = PickerStyle.DATE;
    }
}
