/*
 * Lets the user choose a start and an end date, using two tabs that switch which of two embedded
 * date pickers is visible, and keeps the end from preceding the start. Each picker callback builds
 * a midnight Calendar in currentTimeZone and passes it to a Date setter. That setter stores the
 * value, moves the matching picker and writes a date from a registry-provided format service into
 * the tab. updateViews also bounds the end picker at the start date, and the bound setters clamp
 * stored values and forward limits to the pickers. The constructor does not call setTimeZone, so
 * currentTimeZone is null and no start exists until a caller does.
 */
package com.bytedance.i18n.magellan.mux_business.datepicker.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.datetime.DateFormatToken
import app.datetime.FormatTimeParams
import app.datetime.DateFormatService as IDateFormatService
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxPeriodDatePickerViewLayoutBinding
import date.format.DateFormat2
import tasks.AsyncTaskRunner
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

public class PeriodDatePicker : LinearLayout {

    /**
     * Zone for every Calendar built here and for formatting; null until setTimeZone runs.
     */
    var currentTimeZone: TimeZone? = null
    private var binding: MuxPeriodDatePickerViewLayoutBinding

    /** undefined when null **/
    private var startTime: Calendar? = null
    private var endTime: Calendar? = null

    /**
     * True while the start tab is active; updateViews reads it.
     */
    private var startSelected = true

    public constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0, 0)

    public constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defaultStyleAttr: Int = 0,
        defaultStyleRes: Int = 0
    ): super(context, attributeSet, defaultStyleAttr, defaultStyleRes) {
        // Attached with attach true, so the pickers and tabs become children of this view.
        binding = MuxPeriodDatePickerViewLayoutBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)
        refreshViews()
        setupListeners()
    }

    private fun formatDate(date : Calendar) : String {
        // Looks up the format service on each call and formats the timestamp with token L in
        // currentTimeZone.
        return ServiceRegistry.first(IDateFormatService::class.java, "com/bytedance/i18n/magellan/infra/region/api/IDateFormatService").formatTime(
            FormatTimeParams (
                date.timeInMillis,
                listOf (DateFormatToken.L),
                currentTimeZone)
        )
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

        // endDatePicker edits the start date and startDatePicker edits the end date.
        binding.endDatePicker.setOnDateChangedListener { view, year, monthOfYear, dayOfMonth ->
            onStartDatePicked(view, year, monthOfYear, dayOfMonth)
        }
        binding.startDatePicker.setOnDateChangedListener { view, year, monthOfYear, dayOfMonth ->
            onEndDatePicked(view, year, monthOfYear, dayOfMonth)
        }
    }

    private fun onStartDatePicked(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val cal = Calendar.getInstance(currentTimeZone)
        // Subtracts one because Calendar months start at 0 and the code takes the listener month
        // as one-based; hour, minute and second are zeroed.
        cal.set(year, monthOfYear-1, dayOfMonth, 0, 0, 0)
        val time = cal.time
        val endCal = endTime
        if (endCal != null) {
            val endTime = endCal.time
            // Pushes the end forward first when the new start is later, e.g. picking a start of 10
            // June while the end is 5 June moves the end to 10 June.
            if (time > endTime) {
                setEndTime(time)
            }
        }
        setStartTime(time)
    }

    private fun onEndDatePicked(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val cal = Calendar.getInstance(currentTimeZone)
        cal.set(year, monthOfYear-1, dayOfMonth, 0, 0, 0)
        val time = cal.time
        // No check against the start here; the picker's lower bound from updateViews and
        // setEndLowerBound limits the choice.
        setEndTime(time)
    }

    private fun onStartTabClicked(view: View) {
        startSelected = true
        updateViews()
    }

    /**
     * Seeds a missing end from the start or now, then raises an earlier end to the start; full
     * timestamps are compared, not just time of day.
     */
    private fun onEndTabClicked(view: View) {
        startSelected = false
        if (endTime == null) {
            val time = startTime?.time ?: Date()
            setEndTime(time)
        }
        AsyncTaskRunner.ifBothNotNull(startTime, endTime) { start, end ->
            if (start.timeInMillis > end.timeInMillis) {
                setEndTime(start.time)
            }
        }
        updateViews()
    }

    private fun refreshViews() {
        updateViews()
    }

    private fun updateViews() {
        binding.secondCheckItem.setChecked(startSelected)
        binding.firstCheckItem.setChecked(!startSelected)
        binding.endDatePicker.visibility = if(startSelected) View.VISIBLE else View.GONE
        binding.startDatePicker.visibility = if(!startSelected) View.VISIBLE else View.GONE
        startTime?.let {
            // Bounds the end picker at the start so an end before it cannot be chosen.
            binding.startDatePicker.setLowerBoundDate(it)
            binding.endDatePicker.setDate(it.time)
        }
        endTime?.let {
            binding.startDatePicker.setDate(it.time)
        }
    }

    public fun getEndTime(): Calendar? {
        return this.endTime
    }

    public fun getStartTime(): Calendar? {
        return this.startTime
    }

    /**
     * Clamps an existing end up to the bound, then limits the end picker too; a null end stays
     * null.
     */
    public fun setEndLowerBound(bound: Calendar) {
        endTime?.let {
            if (it.timeInMillis < bound.timeInMillis) {
                setEndTime(bound.time)
            }
        }
        binding.startDatePicker.setLowerBoundDate(bound)
    }

    public fun setEndTime(time: Calendar?) {
        this.endTime = time
    }

    /**
     * Clamps an existing end down to the bound and caps the end picker's latest date.
     */
    public fun setEndUpperBound(bound: Calendar) {
        endTime?.let {
            if (it.timeInMillis > bound.timeInMillis) {
                setEndTime(bound.time)
            }
        }
        binding.startDatePicker.setUpperBoundDate(bound)
    }

    /**
     * A null start counts as Long.MIN_VALUE and is replaced by the bound; the bound also limits
     * the start picker.
     */
    public fun setStartLowerBound(bound: Calendar) {
        if ((startTime?.timeInMillis ?: Long.MIN_VALUE) < bound.timeInMillis) {
            setStartTime(bound.time)
        }
        binding.endDatePicker.setLowerBoundDate(bound)
    }

    /**
     * Non-null values go through the Date setter, so a new Calendar in currentTimeZone is stored
     * and picker and tab text update; null only clears the field.
     */
    public fun setStartTime(time: Calendar?) {
        if (time != null) {
            setStartTime(time.time)
        } else {
            this.startTime = time
        }
    }

    /**
     * A null start counts as Long.MAX_VALUE and so becomes the bound.
     */
    public fun setStartUpperBound(bound: Calendar) {
        if ((startTime?.timeInMillis ?: Long.MAX_VALUE) > bound.timeInMillis) {
            setStartTime(bound.time)
        }
        binding.endDatePicker.setUpperBoundDate(bound)
    }

    /**
     * Sets up both pickers with the zone and format, then seeds the start with now, replacing any
     * earlier start.
     */
    public fun setTimeZone(timeZone : TimeZone, datePickerFormat : DateFormat2) {
        this.currentTimeZone = timeZone
        binding.endDatePicker.init(timeZone, datePickerFormat)
        binding.startDatePicker.init(timeZone, datePickerFormat)
        setStartTime(Date())
    }

    /**
     * Builds a new Calendar in currentTimeZone, moves startDatePicker (the end picker), marks the
     * end tab as set and shows the formatted date.
     */
    fun setEndTime(endTime: Date) {
        this.endTime = Calendar.getInstance(currentTimeZone)
        this.endTime?.let {
            it.time = endTime
            binding.startDatePicker.setDate(endTime)
            binding.firstCheckItem.hasRealValue = true
            binding.firstCheckItem.text = formatDate(it)
        }
    }

    /**
     * Same for the start through endDatePicker and secondCheckItem; the end is not compared with
     * it here.
     */
    fun setStartTime(startTime: Date) {
        this.startTime = Calendar.getInstance(currentTimeZone)
        this.startTime?.let {
            it.time = startTime
            binding.endDatePicker.setDate(startTime)
            binding.secondCheckItem.hasRealValue = true
            binding.secondCheckItem.text = formatDate(it)
        }
    }
}
