/*
 * Date widget made of year, month and day number pickers. Their on-screen order follows a
 * DateFormat2 value, and the selected date is kept in a Calendar. onValueChange writes the changed
 * field into the Calendar, clamps the other fields to the month's length and to optional lower and
 * upper bound dates, narrows the other pickers' ranges to match, and then notifies the listener.
 * The constructor inflates nothing, so init must run before setDate, the bound setters or the
 * getters, because those touch the pickers or the Calendar. Picker and listener months run from 1
 * to 12, while the Calendar uses 0 to 11.
 */
package com.bytedance.i18n.magellan.mux_business.datepicker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import date.format.DateFormat2;
import app.resources4.LayoutIds;
import res.MuxStringIds;
import app.resources.ViewIds;

public class DatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

	private Calendar calendar;
	private TimeZone timeZone;
	private LayoutInflater inflater;

	private NumberPicker yearPicker;
	private NumberPicker monthPicker;
	private NumberPicker dayPicker;


	/**
	 * Optional inclusive limits, where null means no limit on that side; only year, month and day
	 * of month are read from them.
	 */
	private Calendar lowerBoundCalendar;
	private Calendar upperBoundCalendar;

	private OnDateChangedListener listener;


	public interface OnDateChangedListener {
		void onDateChanged(DatePicker view, int year, int month, int day);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Any order other than MDY or YMD, including null, falls back to the day-month-year layout.
	 */
	private void inflateLayout(DateFormat2 order) {
		if (DateFormat2.DMY == order) {
			inflater.inflate(LayoutIds.dateDmyLayout, this);
		} else if (DateFormat2.MDY == order) {
			inflater.inflate(LayoutIds.dateMdyLayout, this);
		} else if (DateFormat2.YMD == order) {
			inflater.inflate(LayoutIds.dateYmdLayout, this);
		} else {
			inflater.inflate(LayoutIds.dateDmyLayout, this);
		}

		// Each layout must contain all three ids, because the same lookups run whichever order was
		// inflated.
		yearPicker  = (NumberPicker) findViewById(ViewIds.yearPicker);
		monthPicker = (NumberPicker) findViewById(ViewIds.monthPicker);
		dayPicker   = (NumberPicker) findViewById(ViewIds.dayPicker);

		yearPicker.setOnValueChangeListener(this);
		monthPicker.setOnValueChangeListener(this);
		dayPicker.setOnValueChangeListener(this);

		yearPicker.setNonRecurrent(true);
		monthPicker.setNonRecurrent(true);
		dayPicker.setNonRecurrent(true);

		String[] months = {
				getResources().getString(MuxStringIds.monthName1),
				getResources().getString(MuxStringIds.monthName2),
				getResources().getString(MuxStringIds.monthName3),
				getResources().getString(MuxStringIds.monthName4),
				getResources().getString(MuxStringIds.monthName5),
				getResources().getString(MuxStringIds.monthName6),
				getResources().getString(MuxStringIds.monthName7),
				getResources().getString(MuxStringIds.monthName8),
				getResources().getString(MuxStringIds.monthName9),
				getResources().getString(MuxStringIds.monthName10),
				getResources().getString(MuxStringIds.monthName11),
				getResources().getString(MuxStringIds.monthName12)
		};
		monthPicker.setDisplayedValues(months);
	}

	private void notifyListener() {
		if (listener != null) {
			listener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
		}
	}
	
	private void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
		calendar = Calendar.getInstance(timeZone);
		// Shows the current instant in the given zone, and through setDate reapplies any stored
		// bounds.
		setDate(calendar.getTime());
	}
	
	public void init(final TimeZone timeZone, DateFormat2 order) {
		// The layout is inflated first because setTimeZone reaches setDate, which writes into the
		// pickers.
		inflateLayout(order);
		setTimeZone(timeZone);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		if (picker == yearPicker) {
			// Day and month are read before the year changes so they can be carried into the new
			// year and clamped.
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int month = calendar.get(Calendar.MONTH);

			// Example: with a lower bound of 15 March 2020 and a current month of January,
			// choosing 2020 moves the month to March and sets the month picker's minimum to 3.
			if (lowerBoundCalendar != null && newVal == lowerBoundCalendar.get(Calendar.YEAR)) {
				if (month < lowerBoundCalendar.get(Calendar.MONTH))
					month = lowerBoundCalendar.get(Calendar.MONTH);
				monthPicker.setMinValue(lowerBoundCalendar.get(Calendar.MONTH) + 1);
			} else {
				monthPicker.setMinValue(1);
			}

			if (upperBoundCalendar != null && newVal == upperBoundCalendar.get(Calendar.YEAR)) {
				if (month > upperBoundCalendar.get(Calendar.MONTH))
					month = upperBoundCalendar.get(Calendar.MONTH);
				monthPicker.setMaxValue(upperBoundCalendar.get(Calendar.MONTH) + 1);
			} else {
				// Outside the bound year the whole year is allowed; getActualMaximum(MONTH) is 11
				// for a Gregorian year, so the maximum becomes 12.
				monthPicker.setMaxValue(calendar.getActualMaximum(Calendar.MONTH) + 1);
			}

			// Day 1 is set first so the Calendar cannot roll into the next month while the target
			// month's length is read; otherwise 31 January moved to February would land in early
			// March.
			calendar.set(newVal, month, 1);

			int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

			// Only in the bound's own year and month does the bound's day cap the day below the
			// month length; with an upper bound of 10 May 2024 and a day of 20, the day becomes
			// 10.
			if (upperBoundCalendar != null
					&& newVal == upperBoundCalendar.get(Calendar.YEAR)
					&& month == upperBoundCalendar.get(Calendar.MONTH)) {
				maxDay = upperBoundCalendar.get(Calendar.DAY_OF_MONTH);
			}
			if (day > maxDay)
				day = maxDay;

			int minDay = 1;

			if (lowerBoundCalendar != null
					&& newVal == lowerBoundCalendar.get(Calendar.YEAR)
					&& month == lowerBoundCalendar.get(Calendar.MONTH)) {
				minDay = lowerBoundCalendar.get(Calendar.DAY_OF_MONTH);
			}

			if (day < minDay)
				day = minDay;

			// The clamped day is written last, after year and month, so the date stays inside the
			// chosen month and the bounds.
			calendar.set(Calendar.DAY_OF_MONTH, day);

			// The day picker's range is narrowed to the same limits the day was clamped to.
			dayPicker.setMinValue(minDay);
			dayPicker.setMaxValue(maxDay);
		} else if (picker == monthPicker) {
			// The day is saved before the reset to day 1 below, so it can be restored once
			// clamped.
			int day = calendar.get(Calendar.DAY_OF_MONTH);

			// The picker month is 1-based and the Calendar month is 0-based, hence newVal - 1; day
			// 1 again avoids rollover while the month's length is read.
			calendar.set(calendar.get(Calendar.YEAR), newVal - 1, 1);
			
			int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			if (upperBoundCalendar != null
					&& calendar.get(Calendar.YEAR) == upperBoundCalendar.get(Calendar.YEAR)
					&& newVal - 1 == upperBoundCalendar.get(Calendar.MONTH)) {
				maxDay = upperBoundCalendar.get(Calendar.DAY_OF_MONTH);
			}

			if (day > maxDay)
				day = maxDay;

			int minDay = 1;

			if (lowerBoundCalendar != null
					&& calendar.get(Calendar.YEAR) == lowerBoundCalendar.get(Calendar.YEAR)
					&& newVal - 1 == lowerBoundCalendar.get(Calendar.MONTH)) {
				minDay = lowerBoundCalendar.get(Calendar.DAY_OF_MONTH);
			}

			if (day < minDay)
				day = minDay;

			calendar.set(Calendar.DAY_OF_MONTH, day);

			dayPicker.setMinValue(minDay);
			dayPicker.setMaxValue(maxDay);

		} else if (picker == dayPicker) {
			// No clamping here; newVal is limited only by the day picker's range, which the other
			// branches and the bound setters set.
			calendar.set(Calendar.DAY_OF_MONTH, newVal);

		}
		// The listener receives a 1-based month through getMonth.
		notifyListener();
	}

	public DatePicker setDate(Date date) {
		// Uses the zone stored by setTimeZone; the three pickers then show this date's fields.
		calendar = Calendar.getInstance(timeZone);
		calendar.setTime(date);

		int year = calendar.get(Calendar.YEAR);

		yearPicker.setValue(year);
		monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
		dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));

		// Bounds are reapplied after the Calendar is replaced because their month and day limits
		// depend on the newly selected year and month; each setter returns early when its bound is
		// null.
		setUpperBoundDate(upperBoundCalendar);
		setLowerBoundDate(lowerBoundCalendar);
		return this;
	}

	public DatePicker setOnDateChangedListener(OnDateChangedListener listener) {
		this.listener = listener;
		return this;
	}

	public int getDayOfMonth() {
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public int getMonth() {
		// Converts the Calendar's 0-based month to the range 1 to 12.
		return calendar.get(Calendar.MONTH) + 1;
	}

	public int getYear() {
		return calendar.get(Calendar.YEAR);
	}

	public void setLowerBoundDate(Calendar lowerBoundCalendar) {
		this.lowerBoundCalendar = lowerBoundCalendar;
		if (lowerBoundCalendar == null) {
			return;
		}

		// The year minimum is always the bound's year; the month and day minimums are tightened
		// only when the selection falls in that year and month.
		yearPicker.setMinValue(lowerBoundCalendar.get(Calendar.YEAR));

		if (calendar.get(Calendar.YEAR) == lowerBoundCalendar.get(Calendar.YEAR)) {
			monthPicker.setMinValue(lowerBoundCalendar.get(Calendar.MONTH) + 1);

			if (calendar.get(Calendar.MONTH) == lowerBoundCalendar.get(Calendar.MONTH)) {
				dayPicker.setMinValue(lowerBoundCalendar.get(Calendar.DAY_OF_MONTH));
			} else {
				dayPicker.setMinValue(1);
			}
		} else {
			// In any later year every month is allowed; the day picker's minimum is left as it
			// was.
			monthPicker.setMinValue(1);
		}
	}

	@Override
	public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
		super.setSoundEffectsEnabled(soundEffectsEnabled);

		yearPicker.setSoundEffectsEnabled(soundEffectsEnabled);
		monthPicker.setSoundEffectsEnabled(soundEffectsEnabled);
		dayPicker.setSoundEffectsEnabled(soundEffectsEnabled);
	}

	public void setStartYear(int startYear) {
		// Changes only the year picker's minimum; lowerBoundCalendar is untouched, so
		// onValueChange does no clamping against this year.
		yearPicker.setMinValue(startYear);
	}

	public void setUpperBoundDate(Calendar upperBoundCalendar) {
		this.upperBoundCalendar = upperBoundCalendar;
		if (upperBoundCalendar == null) {
			return;
		}

		yearPicker.setMaxValue(upperBoundCalendar.get(Calendar.YEAR));
		if (calendar.get(Calendar.YEAR) == upperBoundCalendar.get(Calendar.YEAR)) {
			monthPicker.setMaxValue(upperBoundCalendar.get(Calendar.MONTH) + 1);

			if (calendar.get(Calendar.MONTH) == upperBoundCalendar.get(Calendar.MONTH)) {
				dayPicker.setMaxValue(upperBoundCalendar.get(Calendar.DAY_OF_MONTH));
			} else {
				// Outside the bound month, the full length of the selected month applies, for
				// example 29 for February 2024.
				dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
			}
		} else {
			monthPicker.setMaxValue(calendar.getActualMaximum(Calendar.MONTH) + 1);
		}
	}
}
