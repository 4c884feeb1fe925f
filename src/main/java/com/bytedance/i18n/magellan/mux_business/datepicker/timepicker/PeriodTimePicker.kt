/*
 * Lets the user choose a start and an end time of day in one view, using two tabs that switch
 * which of two embedded time pickers is visible. Each picker callback builds a Calendar in
 * currentTimeZone and passes its Date to a Date setter. That setter stores the value, moves the
 * matching picker and writes HH:mm into the tab. The color updaters then compare both times as
 * minutes of the day and paint the end side in the error color when it is not after the start. The
 * secondCheckItem tab and endTimePicker edit the start, while firstCheckItem and startTimePicker
 * edit the end. The constructor inflates the layout, sets tab states, wires listeners and finally
 * calls setTimeZone, which seeds the start with the current time.
 */
package com.bytedance.i18n.magellan.mux_business.datepicker.timepicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxPeriodTimePickerViewLayoutBinding
import res.ButtonStyleRes
import res.ColorRes
import tasks.AsyncTaskRunner
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

public class PeriodTimePicker : LinearLayout {

    /**
     * Zone for every Calendar built here; set by setTimeZone, which the constructor calls with the
     * device default.
     */
    var currentTimeZone: TimeZone? = null

    private var binding: MuxPeriodTimePickerViewLayoutBinding

    /** undefined when null **/
    private var startTime: Calendar? = null
    /**
     * Same rule as startTime: null means no end chosen; only the Date setter also refreshes the
     * picker and tab text.
     */
    private var endTime: Calendar? = null

    /**
     * True while the start tab is shown; updateViews derives both tab check states and picker
     * visibility from it.
     */
    private var startSelected = true

    public constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0, 0)

    public constructor(context: Context, attributeSet: AttributeSet? = null, defaultStyleAttr: Int = 0, defaultStyleRes: Int = 0): super(context, attributeSet, defaultStyleAttr, defaultStyleRes) {
        // Inflated with attach true, so the binding's views become children of this LinearLayout
        // before any other step touches binding.
        binding = MuxPeriodTimePickerViewLayoutBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)
        refreshViews()
        setupListeners()
        // Runs last so both pickers get the zone and the start is seeded with now; before this
        // call currentTimeZone is null.
        setTimeZone(TimeZone.getDefault())
    }

    /**
     * Pads hour (0 to 23) and minute to two digits, so 9 h 5 min gives 09:05; seconds and date are
     * dropped.
     */
    private fun formatTime(time : Calendar) : String {
        val hour = time.get(Calendar.HOUR_OF_DAY)
        val minu = time.get(Calendar.MINUTE)
        return "${if(hour < 10) "0$hour" else "$hour"}:${if(minu<10) "0$minu" else "$minu"}"
    }

    /**
     * Turns an hour into minutes of the day plus the given minutes, e.g. 13.toMinutes(45) is 825,
     * so times compare as plain integers.
     */
    private fun Int.toMinutes(minutes: Int): Int {
        return this * 60 + minutes
    }

    private fun setupListeners() {
        binding.secondCheckItem.run {
            setChecked(startSelected)
            setOnClickListener { onStartTabClicked(it) }
        }

        binding.firstCheckItem.run {
            setChecked(!startSelected)
            setOnClickListener { onEndTabClicked(it) }
        }

        // endTimePicker reports the start time and startTimePicker the end time; updateViews shows
        // each one under its matching tab.
        binding.endTimePicker.setOnTimeChangedListener { view, i, i2 -> onStartTimePicked(view, i, i2) }
        binding.startTimePicker.setOnTimeChangedListener { view, i, i2 -> onEndTimePicked(view, i, i2) }
    }

    /**
     * Builds a Calendar dated year 0 at the picked hour and minute; only the time of day matters
     * because the color checks compare via toMinutes.
     */
    private fun onStartTimePicked(timePicker: TimePicker?, hourOfDay: Int, minute: Int) {
        val cal = Calendar.getInstance(currentTimeZone)
        cal.set(0,0,0,hourOfDay,minute,0)
        val time = cal.time
        setStartTime(time)
        // Recolors after storing, so the check sees the new start against the current end.
        updateStartColors()
    }

    private fun onEndTimePicked(timePicker: TimePicker?, hourOfDay: Int, minute: Int) {
        val cal = Calendar.getInstance(currentTimeZone)
        cal.set(0,0,0,hourOfDay,minute,0)
        val time = cal.time
        setEndTime(time)
        updateEndColors()
    }

    /**
     * Shows the start picker and recomputes the error coloring for the start side.
     */
    private fun onStartTabClicked(view: View) {
        startSelected = true
        updateViews()
        updateStartColors()
    }

    private fun onEndTabClicked(view: View) {
        startSelected = false
        // Opening the end tab with no end yet copies the start, or the current moment when no
        // start exists either.
        if (endTime == null) {
            val time = startTime?.time ?: Date()
            setEndTime(time)
        }
        // Compares time of day only, dates ignored, and raises the end to the start if it is earlier.
        AsyncTaskRunner.ifBothNotNull(startTime, endTime) { start, end ->
            if (start.get(Calendar.HOUR_OF_DAY).toMinutes(start.get(Calendar.MINUTE)) >
                end.get(Calendar.HOUR_OF_DAY).toMinutes(end.get(Calendar.MINUTE))) {
                setEndTime(start.time)
            }
        }
        updateViews()
        updateEndColors()
    }

    private fun refreshViews() {
        updateViews()
    }

    /**
     * Error state when the end is at or before the start, equal minutes included: start 10:00 and
     * end 10:00 give 600 <= 600. With no start the primary color is used, and with no end nothing
     * changes. Colors go to startTimePicker and firstCheckItem, the end side.
     */
    private fun updateEndColors() {
        endTime?.let {
            val endHour= it.get(Calendar.HOUR_OF_DAY)
            val endMinute = it.get(Calendar.MINUTE)
            val endTimeCompare = endHour.toMinutes(endMinute)
            // Missing start parts fall back to 0, but the startTime null check below keeps that
            // fallback from ever causing an error.
            val startTimeCompare = (startTime?.get(Calendar.HOUR_OF_DAY) ?: 0 ) .toMinutes(startTime?.get(Calendar.MINUTE) ?: 0)
            if (endTimeCompare <= startTimeCompare && startTime != null) {
                // resolveColor returning null skips the block, leaving colors and underline as
                // they were.
                MuxResourceUtils.resolveColor(context, ColorRes.errorText)?.let { errorTextColor ->
                    binding.startTimePicker.setColor(errorTextColor.toInt())
                    binding.firstCheckItem.setTextColor(errorTextColor.toInt())
                    binding.firstCheckItem.setSelectedDrawable(ButtonStyleRes.underlineError)
                }
            } else {
                MuxResourceUtils.resolveColor(context, ColorRes.primaryText)?.let { defaultTextColor ->
                    binding.startTimePicker.setColor(defaultTextColor.toInt())
                    binding.firstCheckItem.setTextColor(defaultTextColor.toInt())
                    binding.firstCheckItem.setSelectedDrawable(ButtonStyleRes.underlineChecked)
                }
            }
        }
    }

    /**
     * Mirror of updateEndColors: a start at or after the end, e.g. 11:30 (690) against 11:00
     * (660), paints endTimePicker and secondCheckItem, the start side, in the error color; nothing
     * happens without a start.
     */
    private fun updateStartColors() {
        startTime?.let {
            val startHour = it.get(Calendar.HOUR_OF_DAY)
            val startMinute = it.get(Calendar.MINUTE)
            val startTimeCompare = startHour.toMinutes(startMinute)
            val endTimeCompare = (endTime?.get(Calendar.HOUR_OF_DAY) ?: 0 ) .toMinutes(endTime?.get(Calendar.MINUTE) ?: 0)
            if (startTimeCompare >= endTimeCompare && endTime != null) {
                MuxResourceUtils.resolveColor(context, ColorRes.errorText)?.let { errorTextColor ->
                    binding.endTimePicker.setColor(errorTextColor.toInt())
                    binding.secondCheckItem.setTextColor(errorTextColor.toInt())
                    binding.secondCheckItem.setSelectedDrawable(ButtonStyleRes.underlineError)
                }
            } else {
                MuxResourceUtils.resolveColor(context, ColorRes.primaryText)?.let { defaultTextColor ->
                    binding.endTimePicker.setColor(defaultTextColor.toInt())
                    binding.secondCheckItem.setTextColor(defaultTextColor.toInt())
                    binding.secondCheckItem.setSelectedDrawable(ButtonStyleRes.underlineChecked)
                }
            }
        }
    }

    /**
     * Syncs tab checks and picker visibility to startSelected, then pushes stored times into their
     * pickers; a null time leaves its picker as it was.
     */
    private fun updateViews() {
        binding.secondCheckItem.setChecked(startSelected)
        binding.firstCheckItem.setChecked(!startSelected)
        binding.endTimePicker.visibility = if(startSelected) View.VISIBLE else View.GONE
        binding.startTimePicker.visibility = if(!startSelected) View.VISIBLE else View.GONE
        startTime?.let {
            binding.endTimePicker.setDate(it.time)
        }
        endTime?.let {
            binding.startTimePicker.setDate(it.time)
        }
    }

    /**
     * Returns the stored Calendar itself, so mutating it changes this view's state without any
     * text or picker refresh.
     */
    public fun getEndTime(): Calendar? {
        return this.endTime
    }

    public fun getStartTime(): Calendar? {
        return this.startTime
    }

    /**
     * Clamps only an existing end, and a null end stays null; full timestamps including dates are
     * compared here, unlike the minute-of-day checks elsewhere.
     */
    public fun setEndLowerBound(bound: Calendar) {
        endTime?.let {
            if (it.timeInMillis < bound.timeInMillis) {
                setEndTime(bound.time)
            }
        }
    }

    /**
     * Assigns the field only; pickers, tab text and colors are not touched, and null clears the
     * end.
     */
    public fun setEndTime(time: Calendar?) {
        this.endTime = time
    }

    public fun setEndUpperBound(bound: Calendar) {
        endTime?.let {
            if (it.timeInMillis > bound.timeInMillis) {
                setEndTime(bound.time)
            }
        }
    }

    public fun setStartLowerBound(bound: Calendar) {
        // A null start counts as Long.MIN_VALUE, so any bound replaces a missing start.
        if ((startTime?.timeInMillis ?: Long.MIN_VALUE) < bound.timeInMillis) {
            setStartTime(bound.time)
        }
    }

    public fun setStartTime(time: Calendar?) {
        this.startTime = time
    }

    public fun setStartUpperBound(bound: Calendar) {
        // A null start counts as Long.MAX_VALUE, so any bound is written as the start.
        if ((startTime?.timeInMillis ?: Long.MAX_VALUE) > bound.timeInMillis) {
            setStartTime(bound.time)
        }
    }

    /**
     * Sets the zone before seeding the start so the Date setter builds its Calendar in it; any
     * earlier start is replaced with now.
     */
    public fun setTimeZone(timeZone : TimeZone) {
        this.currentTimeZone = timeZone
        binding.endTimePicker.setTimeZone(timeZone)
        binding.startTimePicker.setTimeZone(timeZone)
        setStartTime(Date())
    }

    /**
     * Wraps the Date in a new Calendar in currentTimeZone, moves startTimePicker (the end picker)
     * to it, marks the end tab as holding a real value and shows HH:mm on it.
     */
    fun setEndTime(endTime: Date) {
        this.endTime = Calendar.getInstance(currentTimeZone)
        this.endTime?.let {
            it.time = endTime
            binding.startTimePicker.setDate(endTime)
            binding.firstCheckItem.hasRealValue = true
            binding.firstCheckItem.text = formatTime(it)
        }
    }

    /**
     * Same as the end setter, for the start: updates endTimePicker and the secondCheckItem tab.
     */
    fun setStartTime(startTime: Date) {
        this.startTime = Calendar.getInstance(currentTimeZone)
        this.startTime?.let {
            it.time = startTime
            binding.endTimePicker.setDate(startTime)
            binding.secondCheckItem.hasRealValue = true
            binding.secondCheckItem.text = formatTime(it)
        }
    }
}
