/*
 * Year-and-month widget that works like the date picker but has no day column. It inflates its
 * layout in the constructor, starts at the current instant in the default zone, and keeps the
 * selection in a Calendar. onValueChange writes the changed field, clamps the month and the
 * tracked day of month to the month's length and to optional lower and upper bounds, updates the
 * month picker's range on year changes, and notifies the listener. The day has no picker, but it
 * is still tracked and reported, so a bound date can move it.
 */
package com.bytedance.i18n.magellan.mux_business.datepicker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.resources4.LayoutIds;
import res.MuxStringIds;
import app.resources.ViewIds;

public class MonthPicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

	private Calendar calendar;
	private TimeZone timeZone;
	private LayoutInflater inflater;

	private NumberPicker yearPicker;
	private NumberPicker monthPicker;


	/**
	 * Optional limits, where null means none; their day of month is applied to the tracked day
	 * even though no day picker is shown.
	 */
	private Calendar lowerBoundCalendar;
	private Calendar upperBoundCalendar;

	private OnMonthChangedListener listener;


	public interface OnMonthChangedListener {
		/**
		 * month is 1-based; day is the Calendar's day of month, which has no picker in this
		 * widget.
		 */
		void onMonthChanged(MonthPicker view, int year, int month, int day);
	}

	public MonthPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
	}

	private void initView() {
		// Attaching to this view lets the lookups below find the two pickers.
		inflater.inflate(LayoutIds.monthPickerLayout, this, true);

		yearPicker  = (NumberPicker) findViewById(ViewIds.yearPicker);
		monthPicker = (NumberPicker) findViewById(ViewIds.monthPicker);

		yearPicker.setOnValueChangeListener(this);
		monthPicker.setOnValueChangeListener(this);

		yearPicker.setNonRecurrent(true);
		monthPicker.setNonRecurrent(true);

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
		// Comes last, after the pickers are found, because it reaches setDate, which writes into
		// them; both bounds are still null at this point.
		setTimeZone(TimeZone.getDefault());
	}

	private void notifyListener() {
		if (listener != null) {
			listener.onMonthChanged(this, getYear(), getMonth(), getDayOfMonth());
		}
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		if (picker == yearPicker) {
			// Day and month are read before the year changes so they can be carried into the new
			// year.
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int month = calendar.get(Calendar.MONTH);

			// Example: with a lower bound of 5 August 2021 and a current month of April, choosing
			// 2021 moves the month to August and sets the month picker's minimum to 8.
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
				monthPicker.setMaxValue(calendar.getActualMaximum(Calendar.MONTH) + 1);
			}

			// Day 1 prevents rollover while the month length is read; otherwise 29 February 2024
			// moved to 2023 would become 1 March.
			calendar.set(newVal, month, 1);

			int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

			// Only in the upper bound's own year and month does the bound's day cap the tracked
			// day.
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

			// The day is set last so it fits the chosen month; for example, 31 moved into April
			// becomes 30.
			calendar.set(Calendar.DAY_OF_MONTH, day);

		} else if (picker == monthPicker) {
			// Kept from before the reset to day 1 below.
			int day = calendar.get(Calendar.DAY_OF_MONTH);

			// Picker months run from 1 to 12 and Calendar months from 0 to 11, hence newVal - 1.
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

		}
		// Called after a change from either picker, with the month reported 1-based.
		notifyListener();
	}

	public MonthPicker setDate(Date date) {
		// A fresh Calendar in the stored zone; its day of month comes from the date even though no
		// picker shows it.
		calendar = Calendar.getInstance(timeZone);
		calendar.setTime(date);

		int year = calendar.get(Calendar.YEAR);

		yearPicker.setValue(year);
		monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);

		// Bounds are reapplied because the allowed month range depends on the newly selected year.
		setUpperBoundDate(upperBoundCalendar);
		setLowerBoundDate(lowerBoundCalendar);
		return this;
	}

	public MonthPicker setOnMonthChangedListener(OnMonthChangedListener listener) {
		this.listener = listener;
		return this;
	}

	public int getDayOfMonth() {
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public int getMonth() {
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

		yearPicker.setMinValue(lowerBoundCalendar.get(Calendar.YEAR));

		// The month minimum rises to the bound's month only when the selection is in the bound's
		// year; with a bound of March 2022 and a selection in 2022, the minimum becomes 3.
		if (calendar.get(Calendar.YEAR) == lowerBoundCalendar.get(Calendar.YEAR)) {
			monthPicker.setMinValue(lowerBoundCalendar.get(Calendar.MONTH) + 1);
		} else {
			monthPicker.setMinValue(1);
		}
	}

	@Override
	public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
		super.setSoundEffectsEnabled(soundEffectsEnabled);

		yearPicker.setSoundEffectsEnabled(soundEffectsEnabled);
		monthPicker.setSoundEffectsEnabled(soundEffectsEnabled);
	}

	public void setStartYear(int startYear) {
		// Only the year picker's minimum changes; onValueChange does no clamping against this
		// year.
		yearPicker.setMinValue(startYear);
	}

	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
		// The zone is stored before setDate runs, because setDate reads it.
		calendar = Calendar.getInstance(timeZone);
		setDate(calendar.getTime());
	}

	public void setUpperBoundDate(Calendar upperBoundCalendar) {
		this.upperBoundCalendar = upperBoundCalendar;
		if (upperBoundCalendar == null) {
			return;
		}

		yearPicker.setMaxValue(upperBoundCalendar.get(Calendar.YEAR));
		if (calendar.get(Calendar.YEAR) == upperBoundCalendar.get(Calendar.YEAR)) {
			monthPicker.setMaxValue(upperBoundCalendar.get(Calendar.MONTH) + 1);
		} else {
			monthPicker.setMaxValue(calendar.getActualMaximum(Calendar.MONTH) + 1);
		}
	}
}
