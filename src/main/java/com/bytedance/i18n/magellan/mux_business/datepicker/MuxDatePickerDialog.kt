/*
 * Shows a date picking sheet whose content depends on a mode number: a single day picker, a start
 * and end period picker, or a mixed mode where a row of check buttons chooses among day, week,
 * month and period pickers. Callers fill a ParamsBuilder and call Launcher.show, which wraps the
 * fragment in a MuxSheet and registers the pick listener. Once the view exists, onViewCreated runs
 * setup in a fixed order: it resets state from Params, builds the buttons and configures the
 * pickers for the mode, then attaches click and back key handlers. Picker listeners write the
 * chosen dates, in epoch seconds, into the fragment's timestamp fields. The icon, the back key and
 * outside taps all end in submitResult, which notifies the listener and closes the sheet.
 */
package com.bytedance.i18n.magellan.mux_business.datepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxDatePickerDialogLayoutBinding
import com.bytedance.i18n.magellan.mux_business.datepicker.views.MuxCheckItemView
import date.format.DateFormat2 as DateFormat
import item.model.CheckItemModel
import item.model.SpecificItemModel
import viewbinding.ext.fragmentViewBinding
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Configuration comes through the constructor rather than through fragment arguments, so a
 * restored instance only has the empty defaults of the no-argument constructor, and onCreate
 * closes such instances.
 */
class MuxDatePickerDialog(private val params: Params) : AbsAssemFragment() {

    /**
     * Value handed to the pick listener; timestamps are in epoch seconds like the rest of the
     * dialog's, and every field except type may be null.
     */
    data class PickResult(
        val type: Int,
        val timestamp: Long? = null,
        val startTimestamp: Long? = null,
        val endTimestamp: Long? = null,
        val userDefineValue: String? = null
    ) {

        /**
         * Uses snake_case keys and leaves out null fields, so PickResult(type = 2, startTimestamp
         * = 100) maps to only type = 2 and start_timestamp = 100.
         */
        internal fun toMap(): Map<String, Any> = buildMap {
            this["type"] = type
            timestamp?.let { this["timestamp"] = it }
            startTimestamp?.let { this["start_timestamp"] = it }
            endTimestamp?.let { this["end_timestamp"] = it }
            userDefineValue?.let { this["user_define_value"] = it }
        }

    }

    /**
     * Immutable configuration read by the setup methods. Timestamps are epoch seconds and are
     * multiplied by 1000 before use. The plain default, min and max fields feed the single day
     * picker and the start and end ones feed the period picker, while in mixed mode each
     * specificButtons entry carries its own defaults and bounds instead.
     */
    class Params(
        val title: String,
        val type: Int,
        val dateFormat: DateFormat,
        val timeZone: String?,
        val defaultTimestamp: Long?,
        val defaultStartTimestamp: Long?,
        val defaultEndTimestamp: Long?,
        val defaultUserDefineButtonValue: String?,
        val minTimestamp: Long?,
        val maxTimestamp: Long?,
        val minStartTimestamp: Long?,
        val maxStartTimestamp: Long?,
        val minEndTimestamp: Long?,
        val maxEndTimestamp: Long?,
        val userDefineItems: List<CheckItemModel>?,
        val specificButtons: List<SpecificItemModel>?,
    )

    /**
     * Collects optional settings; the setters return Unit, so calls cannot be chained, and any
     * field never set reaches Params as null. build may be called more than once, and each call
     * makes a new Params from the current values.
     */
    class ParamsBuilder(
        private val title: String,
        private val type: Int,
        private val dateFormat: DateFormat,
    ) {
        private var userDefineItems: List<CheckItemModel>? = null
        private var specificButtons: List<SpecificItemModel>? = null

        private var defaultUserDefineButtonValue: String? = null
        private var timeZone: String? = null
        private var defaultTimestamp: Long? = null
        private var defaultStartTimestamp: Long? = null
        private var defaultEndTimestamp: Long? = null
        private var minTimestamp: Long? = null
        private var maxTimestamp: Long? = null
        private var minStartTimestamp: Long? = null
        private var maxStartTimestamp: Long? = null
        private var minEndTimestamp: Long? = null
        private var maxEndTimestamp: Long? = null

        fun setDefaultEndTimestamp(ts: Long?) {
            defaultEndTimestamp = ts
        }

        fun setDefaultStartTimestamp(ts: Long?) {
            defaultStartTimestamp = ts
        }

        fun setDefaultTimestamp(ts: Long?) {
            defaultTimestamp = ts
        }

        fun setDefaultUserDefineButtonValue(value: String?) {
            defaultUserDefineButtonValue = value
        }

        fun setMaxEndTimestamp(ts: Long?) {
            maxEndTimestamp = ts
        }

        fun setMaxStartTimestamp(ts: Long?) {
            maxStartTimestamp = ts
        }

        fun setMaxTimestamp(ts: Long?) {
            maxTimestamp = ts
        }

        fun setMinEndTimestamp(ts: Long?) {
            minEndTimestamp = ts
        }

        fun setMinStartTimestamp(ts: Long?) {
            minStartTimestamp = ts
        }

        fun setMinTimestamp(ts: Long?) {
            minTimestamp = ts
        }

        fun setSpecificButtons(buttons: List<SpecificItemModel>?) {
            specificButtons = buttons
        }

        fun setUserDefineItems(items: List<CheckItemModel>?) {
            userDefineItems = items
        }

        fun setTimeZone(zone: String?) {
            timeZone = zone
        }

        fun build() = Params(
            title = title,
            type = type,
            dateFormat = dateFormat,
            timeZone = timeZone,
            defaultTimestamp = defaultTimestamp,
            defaultStartTimestamp = defaultStartTimestamp,
            defaultEndTimestamp = defaultEndTimestamp,
            defaultUserDefineButtonValue = defaultUserDefineButtonValue,
            minTimestamp = minTimestamp,
            maxTimestamp = maxTimestamp,
            minStartTimestamp = minStartTimestamp,
            maxStartTimestamp = maxStartTimestamp,
            minEndTimestamp = minEndTimestamp,
            maxEndTimestamp = maxEndTimestamp,
            userDefineItems = userDefineItems,
            specificButtons = specificButtons,
        )

    }

    /**
     * Binds to the view inflated in onCreateView, so it is only used from onViewCreated onward.
     */
    internal val viewBinding: MuxDatePickerDialogLayoutBinding by fragmentViewBinding(MuxDatePickerDialogLayoutBinding::bind)
    /**
     * Value of the currently checked button, or null after the user unchecks it; picker visibility
     * is derived from it.
     */
    internal var selectedValue: String? = null
    private var timeZone: TimeZone = TimeZone.getDefault()
    private var dateFormat = DateFormat.DMY
    /**
     * The timestamp fields hold epoch seconds; initFromParams seeds all of them with the current
     * time, so each has a value even if the user never touches a picker.
     */
    internal var dayTimestamp: Long? = null
    internal var dayStartTimestamp: Long? = null
    private var weekTimestamp: Long? = null
    private var monthTimestamp: Long? = null
    internal var monthStartTimestamp: Long? = null
    internal var monthEndTimestamp: Long? = null
    internal var weekStartTimestamp: Long? = null
    internal var weekEndTimestamp: Long? = null
    private var pickListener: ((PickResult) -> Unit)? = null

    /**
     * No-argument form for the framework to recreate the fragment; it gives an empty title, mode 1
     * (single day) and no listener.
     */
    constructor() : this(
        ParamsBuilder(
            "", 1, DateFormat.DMY
        ).build()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored instance was built by the no-argument constructor and has lost the caller's
        // Params and listener, so it closes its sheet instead of showing defaults.
        if (savedInstanceState != null) {
            MuxSheet.close(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        return inflater.inflate(

            com.bytedance.i18n.magellan.infra.mux_business.R.layout.mux_date_picker_dialog_layout,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initFromParams sets the selectedValue and timeZone that the button and
        // picker setup read.
        initFromParams()
        bindPickerMode()
        bindListeners()
        installBackKeyListener()
    }

    private fun initFromParams() {
        // Without a preset button value the custom date choice is selected, which shows the single
        // day or period picker at start.
        selectedValue = params.defaultUserDefineButtonValue ?: CustomDateValue
        // An unrecognized zone id makes TimeZone.getTimeZone fall back to GMT, not to the device
        // zone.
        timeZone = params.timeZone?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault()
        dateFormat = params.dateFormat
        // Epoch time does not depend on the zone; dividing by 1000 turns milliseconds into the
        // seconds used throughout.
        val now = Calendar.getInstance(timeZone).timeInMillis / 1000L
        dayTimestamp = now
        dayStartTimestamp = now
        weekTimestamp = now
        monthTimestamp = now
        monthStartTimestamp = now
        monthEndTimestamp = now
        weekStartTimestamp = now
        weekEndTimestamp = now
    }

    private fun bindPickerMode() {
        viewBinding.titleView.setText(params.title)
        populateButtons()
        // Any other type leaves all pickers unconfigured, though the buttons are still built.
        when (params.type) {
            TypeDay -> setupSingleDayPicker()
            TypePeriodDay -> setupPeriodPicker()
            TypeMix -> setupMixedPickers()
        }
    }

    private fun bindListeners() {
        val context = requireContext()
        viewBinding.iconView.setOnClickListener { submitResult() }
        // An empty listener makes the container clickable, so taps on it are consumed instead of
        // reaching the views underneath.
        viewBinding.container.setOnClickListener { }
        viewBinding.btnDone.setOnClickListener(ConfirmClickListener(300L, this, context))
    }

    private fun installBackKeyListener() {
        // Only a MuxSheet parent gets the back key hook; hosted anywhere else, the fragment adds
        // none.
        val sheet = parentFragment as? MuxSheet ?: return
        sheet.dialog?.setOnKeyListener(
            MuxSheet.BackKeyListener { submitResult() }
        )
    }

    private fun populateButtons() {
        val context = requireContext()
        val buttons = mutableListOf<CheckItemModel>()
        // The custom date button is added only when userDefineItems is given and there are no
        // specific buttons; with userDefineItems null it never appears.
        params.userDefineItems?.let {
            buttons.addAll(it)
            if (params.specificButtons.isNullOrEmpty()) {
                buttons.add(
                    CheckItemModel(
                        name = context.getString(com.bytedance.i18n.magellan.infra.mux_business.R.string.custom_date),
                        value = CustomDateValue

                    )
                )
            }
        }
        // Specific buttons always come after the user defined ones, so they are the first to be
        // cut by the limit below.
        params.specificButtons?.forEach {
            buttons.add(CheckItemModel(name = it.name, value = it.value))
        }
        // With no buttons the grid is hidden and no click handling is set up, so selectedValue
        // keeps its initial value.
        if (buttons.isEmpty()) {
            viewBinding.gridLayout.visibility = View.GONE
            return
        }
        // Only the first MaxButtonCount entries are shown; with 10 buttons the last 2 are dropped.
        val limited = if (buttons.size > MaxButtonCount) {
            buttons.subList(0, MaxButtonCount)
        } else {
            buttons
        }
        val buttonViews = ArrayList<MuxCheckItemView>(limited.count())
        limited.forEach { item ->
            val view = MuxCheckItemView(context)
            // The initial check mark follows the selectedValue set by initFromParams.
            view.setChecked(item.value == selectedValue)
            view.itemModel = item
            view.text = item.name
            view.setMinTextSizePx(10)
            viewBinding.gridLayout.addView(view, MuxCheckItemView.createLayoutParams())
            buttonViews.add(view)
        }
        // Handlers are attached after all views exist because each one needs the full list to
        // resync the check marks.
        buttonViews.forEach { view ->
            view.setOnClickListener {
                // Clicking the checked button unchecks it and sets selectedValue to null; clicking
                // another one takes its value, and updatePickerVisibility then unchecks the rest,
                // so at most one stays checked.
                view.setChecked(!view.isChecked())
                selectedValue = if (view.isChecked()) view.itemModel?.value else null
                updatePickerVisibility(buttonViews)
            }
        }
    }

    private fun updatePickerVisibility(itemView: List<MuxCheckItemView>) {
        // Re-derives every check mark from selectedValue, which is what makes the buttons act as a
        // single choice group.
        itemView.forEach { it.setChecked(it.itemModel?.value == selectedValue) }
        when (params.type) {
            // Single mode pickers are shown only for the custom date value.
            TypeDay -> {
                viewBinding.datePicker.isVisible = selectedValue == CustomDateValue
            }

            TypePeriodDay -> {
                viewBinding.periodPicker.isVisible = selectedValue == CustomDateValue
            }

            // Mixed mode shows exactly the picker that matches the selected value and hides the
            // others; no selection, or an unknown value, hides all four.
            TypeMix -> {
                when (selectedValue) {
                    WeekValue -> {
                        viewBinding.weekPicker.visibility = View.VISIBLE
                        viewBinding.monthPicker.visibility = View.GONE
                        viewBinding.periodPicker.visibility = View.GONE
                        viewBinding.datePicker.visibility = View.GONE
                    }

                    DayValue -> {
                        viewBinding.datePicker.visibility = View.VISIBLE
                        viewBinding.periodPicker.visibility = View.GONE
                        viewBinding.weekPicker.visibility = View.GONE
                        viewBinding.monthPicker.visibility = View.GONE
                    }

                    PeriodDayValue -> {
                        viewBinding.periodPicker.visibility = View.VISIBLE
                        viewBinding.datePicker.visibility = View.GONE
                        viewBinding.weekPicker.visibility = View.GONE
                        viewBinding.monthPicker.visibility = View.GONE
                    }

                    MonthValue -> {
                        viewBinding.monthPicker.visibility = View.VISIBLE
                        viewBinding.periodPicker.visibility = View.GONE
                        viewBinding.datePicker.visibility = View.GONE
                        viewBinding.weekPicker.visibility = View.GONE
                    }

                    else -> {
                        viewBinding.datePicker.visibility = View.GONE
                        viewBinding.periodPicker.visibility = View.GONE
                        viewBinding.weekPicker.visibility = View.GONE
                        viewBinding.monthPicker.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun setupSingleDayPicker() {
        viewBinding.datePicker.init(timeZone, dateFormat)
        viewBinding.datePicker.isVisible = selectedValue == CustomDateValue
        params.defaultTimestamp?.let {
            // Timestamps are seconds, so they are scaled to milliseconds for Date and Calendar.
            viewBinding.datePicker.setDate(Date(it * 1000L))
            // dayTimestamp keeps the raw default and not a midnight value; only the change
            // listener normalizes to midnight.
            dayTimestamp = it
        }
        params.maxTimestamp?.let {
            val calendar = Calendar.getInstance(timeZone).apply { timeInMillis = it * 1000L }
            viewBinding.datePicker.setUpperBoundDate(calendar)
        }
        params.minTimestamp?.let {
            val calendar = Calendar.getInstance(timeZone).apply { timeInMillis = it * 1000L }
            viewBinding.datePicker.setLowerBoundDate(calendar)
        }
        // The picker reports a 1-based month, so 15 March 2024 arrives as (2024, 3, 15) and
        // becomes Calendar month 2 at 00:00:00 in timeZone; the milliseconds left over from
        // getInstance are dropped by the division by 1000.
        viewBinding.datePicker.setOnDateChangedListener(
            { _, year, month, day ->
                val calendar = Calendar.getInstance(timeZone).apply {
                    set(
                        year,
                        month - 1,
                        day,
                        0,
                        0,
                        0
                    )
                }
                dayTimestamp = calendar.timeInMillis / 1000L
            }
        )
    }

    /**
     * Sets up the period picker from the top-level start and end params; no change listener is
     * registered here.
     */
    private fun setupPeriodPicker() {
        viewBinding.periodPicker.setTimeZone(timeZone, dateFormat)
        viewBinding.periodPicker.isVisible = selectedValue == CustomDateValue
        params.defaultStartTimestamp?.let {
            viewBinding.periodPicker.setStartTime(Date(it * 1000L))
        }
        params.defaultEndTimestamp?.let {
            viewBinding.periodPicker.setEndTime(Date(it * 1000L))
        }
        params.maxStartTimestamp?.let {
            val calendar = Calendar.getInstance(timeZone).apply { timeInMillis = it * 1000L }
            viewBinding.periodPicker.setStartUpperBound(calendar)
        }
        params.minStartTimestamp?.let {
            val calendar = Calendar.getInstance(timeZone).apply { timeInMillis = it * 1000L }
            viewBinding.periodPicker.setStartLowerBound(calendar)
        }
        params.maxEndTimestamp?.let {
            val calendar = Calendar.getInstance(timeZone).apply { timeInMillis = it * 1000L }
            viewBinding.periodPicker.setEndUpperBound(calendar)
        }
        params.minEndTimestamp?.let {
            val calendar = Calendar.getInstance(timeZone).apply { timeInMillis = it * 1000L }
            viewBinding.periodPicker.setEndLowerBound(calendar)
        }
    }

    /**
     * In mixed mode, takes the default and the bounds from the specific button whose value is
     * MonthValue; without such a button only the time zone and the change listener are set.
     */
    private fun setupMonthPicker() {
        viewBinding.monthPicker.setTimeZone(timeZone)
        params.specificButtons?.find {
            it.value == MonthValue
        }?.let { option ->
            viewBinding.monthPicker.visibility =
                if (selectedValue == MonthValue) View.VISIBLE else View.GONE
            option.defaultTimestamp?.let {
                val calendar = Calendar.getInstance(timeZone).apply { timeInMillis = it * 1000L }
                // Clearing the time of day puts the picker on midnight of the default's day in
                // timeZone.
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                viewBinding.monthPicker.setDate(calendar.time)
                // monthTimestamp keeps the raw default seconds.
                monthTimestamp = it
                // Start is the first of the default's month; milliseconds are not cleared, but
                // they vanish in the division by 1000. For a default in February 2024 this gives
                // Feb 1 00:00:00, and the end below gives Feb 29 00:00:00, the start of the last
                // day rather than its end.
                val start = Calendar.getInstance(timeZone).apply {
                    set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0)
                }
                monthStartTimestamp = start.timeInMillis / 1000L
                // Move to the picked month first so its own length is used
                val end = Calendar.getInstance(timeZone).apply {
                    set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0)
                    set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
                }
                monthEndTimestamp = end.timeInMillis / 1000L
            }
            option.maxTimestamp?.let {
                val calendar = Calendar.getInstance(timeZone).apply { timeInMillis = it * 1000L }
                viewBinding.monthPicker.setUpperBoundDate(calendar)
            }
            option.minTimestamp?.let {
                val calendar = Calendar.getInstance(timeZone).apply { timeInMillis = it * 1000L }
                viewBinding.monthPicker.setLowerBoundDate(calendar)
            }
        }
        // The listener's start uses the day the picker reports, not the 1st, while the end is
        // always the last day of that month at midnight.
        viewBinding.monthPicker.setOnMonthChangedListener(
            { _, year, month, day ->
                val start = Calendar.getInstance(timeZone).apply { set(year, month - 1, day, 0, 0, 0) }
                monthStartTimestamp = start.timeInMillis / 1000L
                // Move to the picked month first so its own length is used
                val end = Calendar.getInstance(timeZone).apply {
                    set(year, month - 1, 1, 0, 0, 0)
                    set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
                }
                monthEndTimestamp = end.timeInMillis / 1000L
            }
        )
    }

    /**
     * Mixed mode counterpart of setupPeriodPicker: it uses the same view, but the defaults and
     * bounds come from the specific button with PeriodDayValue, and the view is visible only when
     * that value is selected.
     */
    private fun setupPeriodDayPicker() {
        viewBinding.periodPicker.setTimeZone(
            timeZone,
            dateFormat
        )
        params.specificButtons?.find {
            it.value == PeriodDayValue
        }?.let { option ->
            viewBinding.periodPicker.visibility =
                if (selectedValue == PeriodDayValue) View.VISIBLE else View.GONE
            option.defaultStartTimestamp?.let {
                viewBinding.periodPicker.setStartTime(Date(it * 1000L))
            }
            option.defaultEndTimestamp?.let {
                viewBinding.periodPicker.setEndTime(Date(it * 1000L))
            }
            option.maxStartTimestamp?.let {
                val calendar = Calendar.getInstance(timeZone).apply { timeInMillis = it * 1000L }
                viewBinding.periodPicker.setStartUpperBound(calendar)
            }
            option.minStartTimestamp?.let {
                val calendar = Calendar.getInstance(timeZone).apply { timeInMillis = it * 1000L }
                viewBinding.periodPicker.setStartLowerBound(calendar)
            }
            option.maxEndTimestamp?.let {
                val calendar = Calendar.getInstance(timeZone).apply { timeInMillis = it * 1000L }
                viewBinding.periodPicker.setEndUpperBound(calendar)
            }
            option.minEndTimestamp?.let {
                val calendar = Calendar.getInstance(timeZone).apply { timeInMillis = it * 1000L }
                viewBinding.periodPicker.setEndLowerBound(calendar)
            }
        }
    }

    /**
     * The week range comes only from the picker's range listener, which reports milliseconds. The
     * specific button with WeekValue supplies the bounds and the default, each cut to midnight in
     * timeZone.
     */
    private fun setupWeekPicker() {
        viewBinding.weekPicker.setTimeZone(timeZone)
        params.specificButtons?.find {
            it.value == WeekValue
        }?.let {
            viewBinding.weekPicker.visibility =
                if (selectedValue == WeekValue) View.VISIBLE else View.GONE
            viewBinding.weekPicker.setDateRangeListener(
                { _, start, end ->
                    weekStartTimestamp = start / 1000L
                    weekEndTimestamp = end / 1000L
                }
            )
            it.maxTimestamp?.let { desiredTs ->
                val calendar =
                    Calendar.getInstance(timeZone).apply { timeInMillis = desiredTs * 1000L }
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                viewBinding.weekPicker.setUpperBoundDate(calendar)
            }
            it.minTimestamp?.let { desiredTs ->
                val calendar =
                    Calendar.getInstance(timeZone).apply { timeInMillis = desiredTs * 1000L }
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                viewBinding.weekPicker.setLowerBoundDate(calendar)
            }
            it.defaultTimestamp?.let { desiredTs ->
                val calendar =
                    Calendar.getInstance(timeZone).apply { timeInMillis = desiredTs * 1000L }
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                // weekTimestamp keeps the raw seconds, while the picker gets the midnight date.
                weekTimestamp = desiredTs
                viewBinding.weekPicker.setDate(
                    calendar.time
                )
            }
        }
    }

    /**
     * Configures all four pickers on their own views; each reads only its own specific button, and
     * updatePickerVisibility later switches between them.
     */
    private fun setupMixedPickers() {
        setupDayPicker()
        setupWeekPicker()
        setupMonthPicker()
        setupPeriodDayPicker()
    }

    /**
     * Mixed mode day picker: it writes dayStartTimestamp, not the dayTimestamp used by the single
     * day mode.
     */
    private fun setupDayPicker() {
        viewBinding.datePicker.init(timeZone, dateFormat)
        params.specificButtons?.find {
            it.value == DayValue
        }?.let {
            viewBinding.datePicker.isVisible = when (params.type) {
                TypeMix -> {
                    selectedValue == DayValue
                }

                else -> {
                    selectedValue == CustomDateValue
                }
            }
            it.defaultTimestamp?.let { desiredTs ->
                viewBinding.datePicker.setDate(Date(desiredTs * 1000L))
                dayStartTimestamp = desiredTs
            }
            it.maxTimestamp?.let { desiredTs ->
                val calendar =
                    Calendar.getInstance(timeZone).apply { timeInMillis = desiredTs * 1000L }
                viewBinding.datePicker.setUpperBoundDate(calendar)
            }
            it.minTimestamp?.let { desiredTs ->
                val calendar =
                    Calendar.getInstance(timeZone).apply { timeInMillis = desiredTs * 1000L }
                viewBinding.datePicker.setLowerBoundDate(calendar)
            }
        }
        // The listener is registered even without a DayValue button; the picked date becomes
        // midnight in timeZone, in seconds, as in setupSingleDayPicker.
        viewBinding.datePicker.setOnDateChangedListener(
            { _, year, month, day ->
                val calendar = Calendar.getInstance(timeZone).apply {
                    set(
                        year,
                        month - 1,
                        day,
                        0,
                        0,
                        0
                    )
                }
                dayStartTimestamp = calendar.timeInMillis / 1000L
            }
        )
    }

    /**
     * Calls the listener before closing, so it runs while the fragment is still attached; the
     * result carries only type 0.
     */
    internal fun submitResult() {
        pickListener?.invoke(PickResult(type = 0))
        MuxSheet.close(this)
    }

    fun getPickListener(): ((PickResult) -> Unit)? = pickListener

    fun getParams(): Params = params

    /**
     * Replaces any earlier listener; passing null means picks are not reported.
     */
    fun setPickListener(pickListener: ((PickResult) -> Unit)?) {
        this.pickListener = pickListener
    }

    /**
     * Creates the fragment with fresh Params, attaches the listener, and shows it in a sheet that
     * cannot be hidden or cancelled; an outside touch goes through submitResult, as do the icon
     * and the back key.
     */
    companion object Launcher {

        fun show(
            fragmentManager: FragmentManager,
            paramsBuilder: ParamsBuilder,
            onPickDoneListener: ((PickResult) -> Unit)?
        ) {
            val fragment = MuxDatePickerDialog(paramsBuilder.build()).apply {
                setPickListener(onPickDoneListener)
            }
            MuxSheet.Builder(
            ).setContentFragment(fragment
            ).setVariant(0
            ).setCompactNavBar(false
            ).setHideable(false
            ).setCancelable(false
            ).setOnOutsideTouchListener {
                fragment.submitResult()
            }.build().show(fragmentManager, "MuxDatePickerDialog")
        }

    }

}

/**
 * Upper limit on the number of buttons shown in the grid.
 */
private const val MaxButtonCount = 8

/**
 * Values of Params.type; the no-argument constructor uses TypeDay.
 */
private const val TypeDay = 1
private const val TypePeriodDay = 2
private const val TypeMix = 3

/**
 * Sentinel values matched against button values to decide which picker to show.
 */
private const val CustomDateValue = "___customDate"
private const val DayValue = "__day"
private const val WeekValue = "__week"
private const val MonthValue = "__month"
private const val PeriodDayValue = "__period_day"
