/*
 * Composite time widget that inflates a layout of two number pickers and a label. It keeps the
 * chosen time in a Calendar for the current time zone and reports each picker change to an
 * optional listener. The Calendar is the state of record: getHour and getMinute read from it,
 * onValueChange writes picker changes into it, and setDate and setTimeZone replace it and push its
 * fields back into the pickers. Setters return this so that calls can be chained.
 */
package com.bytedance.i18n.magellan.mux_business.datepicker.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.mux_business.datepicker.views.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.resources4.LayoutIds;
import app.resources.ViewIds;

public class TimePicker extends ConstraintLayout implements NumberPicker.OnValueChangeListener {
	
	/**
	 * Set during construction by setTimeZone, and replaced by a new instance on every setDate
	 * call.
	 */
	private Calendar calendar;
	private TimeZone timeZone;
	private LayoutInflater inflater;

	private NumberPicker hourPicker;
	private NumberPicker minutePicker;
	private MuxTextView timeText;
	
	private OnTimeChangedListener listener;

	
	public interface OnTimeChangedListener {
		void onTimeChanged(TimePicker view, int hourOfDay, int minute);
	}
	
	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initViews();
	}

	private void initViews() {
		// Attaching to this makes the layout's views children of this widget, so the findViewById
		// calls below can find them.
		inflater.inflate(LayoutIds.timePickerLayout, this, true);
		
		hourPicker   = (NumberPicker) findViewById(ViewIds.hourPicker);
		minutePicker = (NumberPicker) findViewById(ViewIds.minutePicker);
		timeText = (MuxTextView) findViewById(ViewIds.timeText);

		hourPicker.setOnValueChangeListener(this);
		minutePicker.setOnValueChangeListener(this);

		hourPicker.setNonRecurrent(false);
		minutePicker.setNonRecurrent(false);

		// Must come after the pickers are found, because setTimeZone calls setDate, which writes
		// values into them.
		setTimeZone(TimeZone.getDefault());
		
		setupPickers();
	}


	private void notifyListener() {
		if (listener != null) {
			// The values are read back from the Calendar after it has been updated, not from the
			// pickers.
			listener.onTimeChanged(this, getHour(), getMinute());
		}
	}

	private void setupPickers() {
		hourPicker.setMaxValue(59);
		minutePicker.setMaxValue(23);
		
		hourPicker.setMinValue(0);
		minutePicker.setMinValue(0);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		if (picker == hourPicker) {
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, newVal);
			
		} else if (picker == minutePicker) {
			int minute = calendar.get(Calendar.MINUTE);
			calendar.set(Calendar.MINUTE, minute);
			calendar.set(Calendar.HOUR_OF_DAY, newVal);
		}
		
		// Runs after a value change from either picker, once the Calendar has been updated.
		notifyListener();
	}

	public int getHour() {
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute() {
		return calendar.get(Calendar.MINUTE);
	}

	public TimePicker setDate(Date date) {
		// A new Calendar is built in the stored zone, so the same instant can give different
		// HOUR_OF_DAY and MINUTE values under two different zones.
		calendar = Calendar.getInstance(timeZone);
		calendar.setTime(date);
		
		hourPicker.setValue(calendar.get(Calendar.MINUTE));
		minutePicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
		return this;
	}

	public TimePicker setOnTimeChangedListener(OnTimeChangedListener listener) {
		// Passing null clears the listener; notifyListener checks for null before calling it.
		this.listener = listener;
		return this;
	}
	
	public TimePicker setColor(int color) {
		hourPicker.setTextColor(color);
		minutePicker.setTextColor(color);
		timeText.setTextColor(color);
		return this;
	}

	@Override
	public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
		// Forwarded so the child pickers follow the same setting as this view.
		super.setSoundEffectsEnabled(soundEffectsEnabled);
		
		hourPicker.setSoundEffectsEnabled(soundEffectsEnabled);
		minutePicker.setSoundEffectsEnabled(soundEffectsEnabled);
	}

	public void setTimeZone(TimeZone timeZone) {
		// The zone is stored first because setDate builds its Calendar from this field; the
		// current instant is then shown in the new zone.
		this.timeZone = timeZone;
		calendar = Calendar.getInstance(timeZone);
		setDate(calendar.getTime());
	}
}
