/*
 * Lets the user pick a year and then one week range within it, and reports the chosen week's start
 * and end times to a listener. Both NumberPickers route changes to onValueChange. A year change
 * rebuilds the week list through DateUtils, clipped to the lower and upper bound dates when the
 * year matches theirs. A week change only moves the selected index. notifyListener reads year,
 * selectedWeek, selectedIndex and timeZone together, so they must be kept in step.
 */
package com.bytedance.i18n.magellan.mux_business.datepicker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.datetime.DateUtils;
import kotlin.Pair;

import resources.LayoutIds;
import resources.ViewIds;

public class WeekPicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private LayoutInflater inflater;
    private DateRangeListener listener;

    private Calendar calendar;
    private Calendar upperBound;
    private Calendar lowerBound;

    private NumberPicker yearPicker;
    private NumberPicker weekPicker;

    private int year = 0;
    private List<String> weeks;
    private TimeZone timeZone;
    /**
     * Label of the chosen week as it appears in weeks.
     */
    private String selectedWeek = "";
    /**
     * Zero-based position of selectedWeek in weeks, one less than the week picker's value.
     */
    private int selectedIndex = 0;

    public WeekPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    /**
     * The pickers must be found before setTimeZone runs, because it calls setDate, which sets
     * values on both pickers.
     */
    private void init() {
        inflater.inflate(LayoutIds.WEEK_PICKER, this, true);

        yearPicker = (NumberPicker) findViewById(ViewIds.YEAR_PICKER);
        weekPicker = (NumberPicker) findViewById(ViewIds.WEEK_PICKER);

        yearPicker.setOnValueChangedListener(this);
        weekPicker.setOnValueChangedListener(this);

        yearPicker.setNonRecurrent(true);
        weekPicker.setNonRecurrent(true);

        setTimeZone(TimeZone.getDefault());
    }

    private void notifyListener() {
        if (listener != null) {
            // The range is derived from the shared selection state rather than from the picker
            // values directly.
            Pair<Long, Long> range = DateUtils.INSTANCE.parseWeekRange(year, selectedWeek, selectedIndex, timeZone);
            listener.onRangeChanged(this, range.getFirst(), range.getSecond());
        }
    }

    /**
     * A null or empty list leaves the week picker's current labels and range untouched.
     */
    private void updateWeeks(List<String> weeks) {
        if (weeks == null || weeks.size() == 0) return;
        String[] displayedValues = new String[weeks.size()];
        weeks.toArray(displayedValues);
        weekPicker.setDisplayedValues(displayedValues);
        // Picker values are one-based, so with 52 labels the values 1 to 52 show labels 0 to 51.
        weekPicker.setMinValue(1);
        weekPicker.setMaxValue(weeks.size());
    }

    private void selectWeek(Calendar calendar, List<String> weeks) {
        this.selectedWeek = DateUtils.INSTANCE.findCurrentWeek(calendar, weeks, timeZone);
        selectedIndex = weeks.indexOf(selectedWeek);
        // The value is the index plus one, matching the one-based range set by updateWeeks.
        weekPicker.setValue(selectedIndex + 1);
        notifyListener();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == yearPicker) {
            Pair<String, String> yearRange = DateUtils.INSTANCE.getYearRange(newVal, timeZone);
            String firstDayOfYear = yearRange.getFirst();
            String lastDayOfYear = yearRange.getSecond();
            // When the bound falls in the chosen year, the week list ends at the bound's own day,
            // so later weeks are not offered.
            if (upperBound != null && newVal == upperBound.get(Calendar.YEAR)) {
                lastDayOfYear = DateUtils.INSTANCE.formatTimestamp(upperBound.getTimeInMillis());
            }
            if (lowerBound != null && newVal == lowerBound.get(Calendar.YEAR)) {
                firstDayOfYear = DateUtils.INSTANCE
                        .formatTimestamp(lowerBound.getTimeInMillis());
            }
            this.weeks = DateUtils.INSTANCE
                    .getWeekRanges("D", firstDayOfYear, lastDayOfYear, timeZone);
            updateWeeks(this.weeks);

            year = newVal;

            // Keep the selected week within the new year's list of weeks.
            if (selectedIndex > this.weeks.size() - 1) {
                // For example, index 52 after a change to a year with 52 weeks becomes 51.
                selectedIndex = this.weeks.size() - 1;
            }
            selectedWeek = this.weeks.get(selectedIndex);
        } else {
            // Converts the one-based picker value back to a list index.
            selectedIndex = newVal - 1;
            this.selectedWeek = this.weeks.get(selectedIndex);
        }
        notifyListener();
    }

    /**
     * Rebuilds the week list for the date's year, clipped to any bounds, then selects the week
     * found for the date and notifies the listener. Returns this for chaining.
     */
    public WeekPicker setDate(Date date) {
        this.calendar = Calendar.getInstance(timeZone);
        this.calendar.setTime(date);
        this.year = this.calendar.get(Calendar.YEAR);
        yearPicker.setValue(this.year);

        Pair<String, String> yearRange = DateUtils.INSTANCE.getYearRange(this.year, timeZone);
        String firstDayOfYear = yearRange.getFirst();
        String lastDayOfYear = yearRange.getSecond();
        if (upperBound != null && this.year == upperBound.get(Calendar.YEAR)) {
            lastDayOfYear = DateUtils.INSTANCE.formatTimestamp(upperBound.getTimeInMillis());
        }
        if (lowerBound != null && this.year == lowerBound.get(Calendar.YEAR)) {
            firstDayOfYear = DateUtils.INSTANCE.formatTimestamp(lowerBound.getTimeInMillis());
        }
        weeks = DateUtils.INSTANCE
                .getWeekRanges("D", firstDayOfYear, lastDayOfYear, timeZone);
        // setUpperBoundDate always calls updateWeeks, so these calls also load the new weeks into
        // the week picker when there are no bounds.
        setUpperBoundDate(upperBound);
        setLowerBoundDate(lowerBound);

        selectWeek(calendar, weeks);

        return this;
    }

    public WeekPicker setDateRangeListener(DateRangeListener dateRangeListener) {
        listener = dateRangeListener;
        return this;
    }

    public int getEndTime() {
        // Calendar.MONTH is zero-based, so January yields 1.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getStartTime() {
        return calendar.get(Calendar.YEAR);
    }

    public void setLowerBoundDate(Calendar date) {
        lowerBound = date;
        // A null bound returns before updateWeeks runs and leaves the year picker's minimum as it
        // was.
        if (lowerBound == null) return;
        yearPicker.setMinValue(lowerBound.get(Calendar.YEAR));
        updateWeeks(weeks);
    }

    @Override
    public void setSoundEffectsEnabled(boolean enabled) {
        super.setSoundEffectsEnabled(enabled);
        yearPicker.setSoundEffectsEnabled(enabled);
        weekPicker.setSoundEffectsEnabled(enabled);
    }

    public void setStartYear(int startYear) {
        yearPicker.setMinValue(startYear);
    }

    /**
     * Resets the selection to the current time in the new zone, which rebuilds the weeks and
     * notifies the listener.
     */
    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
        this.calendar = Calendar.getInstance(timeZone);
        setDate(this.calendar.getTime());
    }

    public void setUpperBoundDate(Calendar date) {
        upperBound = date;
        // Only the year range and the displayed weeks change here; the week list itself is not
        // recomputed for the new bound.
        if (upperBound != null) {
            yearPicker.setMaxValue(upperBound.get(Calendar.YEAR));
        }
        updateWeeks(weeks);
    }

    public interface DateRangeListener {
        /**
         * start and end are the two values returned by DateUtils.parseWeekRange for the selected
         * week.
         */
        void onRangeChanged(WeekPicker view, Long start, Long end);
    }
}
