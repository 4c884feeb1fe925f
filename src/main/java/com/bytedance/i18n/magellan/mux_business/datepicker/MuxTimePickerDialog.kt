/*
 * Fragment shown inside a MuxSheet that lets the user pick a time of day or a start/end period, or
 * tap one of several preset check items, and reports the choice as a PickResult through
 * onPickDoneListener. The companion show() builds the params and wraps the fragment in a sheet.
 * onViewCreated then reads the params, builds the views, wires the Done, close and back handlers,
 * in that order. selectedValue is the shared state: ITEM_VALUE_SELECT means the picker entry is
 * chosen and the picker is visible, another string means a preset item, and null means nothing is
 * checked. Times travel as seconds since the start of the day.
 */
package com.bytedance.i18n.magellan.mux_business.datepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import app.datetime.DateUtils
import tasks.AsyncTaskRunner
import app.toast.MuxToast
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.infra.mux_business.R
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxTimePickerDialogLayoutBinding
import com.bytedance.i18n.magellan.mux_business.datepicker.timepicker.PeriodTimePicker
import com.bytedance.i18n.magellan.mux_business.datepicker.timepicker.TimePicker
import com.bytedance.i18n.magellan.mux_business.datepicker.views.MuxCheckItemView
import item.model.CheckItemModel
import viewbinding.ext.fragmentViewBinding
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * A business time picker dialog, that supports the following features:
 *
 * 1. Time picker(current implemented with [TimePicker]).
 * 2. Time period picker(current implemented with [PeriodTimePicker]).
 * 3. An optional list of [CheckItemModel], which is a special item -- check box item.
 *
 * @param params: parameters to control the behavior of [MuxTimePickerDialog].
 * */
class MuxTimePickerDialog(private val params: PickerParams) : AbsAssemFragment() {

    /**
     * No-argument constructor so the fragment framework can instantiate the class on restore; it
     * gives an empty title, period mode and no listener.
     */
    constructor() : this(PickerParamsBuilder("", MODE_PERIOD_PICKER).build())

    private val viewBinding by fragmentViewBinding(MuxTimePickerDialogLayoutBinding::bind)

    /**
     * Holds the value of the checked item, ITEM_VALUE_SELECT when the picker entry is checked, or
     * null when every item is unchecked.
     */
    private var selectedValue: String? = null

    /**
     * Set by show() after construction and held only in memory, so a recreated instance has no
     * listener.
     */
    var onPickDoneListener: ((PickResult) -> Unit)? = null

    /**
     * Replaced in readArguments before any picker reads it.
     */
    private var timeZone = TimeZone.getDefault()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Dismiss the sheet when it is recreated from a saved state.
        if (savedInstanceState != null) {
            // A restored instance comes from the no-argument constructor and lacks the caller's
            // params and listener, so the sheet is closed instead of shown.
            MuxSheet.dismissSheet(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.mux_time_picker_dialog_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first: setupContent reads both selectedValue and timeZone, which this sets.
        readArguments()

        setupContent()

        setupClickListeners()

        // Needs the parent fragment, so it runs once the view is attached under the sheet.
        setupBackKeyListener()
    }

    companion object {
        /**
         * Result type sent when the sheet is closed without a choice, or when params.type matches
         * no picker.
         */
        private const val MODE_CANCEL = 0
        private const val MODE_DATE_PICKER = 1
        private const val MODE_PERIOD_PICKER = 2
        /**
         * Result type for a preset item; it is never used as a params.type.
         */
        private const val MODE_USER_DEFINE = 3

        /**
         * Value of the extra "select date" item appended after the caller's items; when it is
         * selected the picker is shown.
         */
        private const val ITEM_VALUE_SELECT = "___customDate"
        /**
         * Caller items past this count are dropped before the extra item is added.
         */
        private const val MAX_ITEM_COUNT = 8

        /**
         * Convert between seconds since midnight and hour/minute fields, both when building
         * results and in toMap.
         */
        private const val SECONDS_PER_HOUR = 3600L
        private const val SECONDS_PER_MINUTE = 60L

        private const val KEY_TYPE = "type"
        private const val KEY_HOUR = "hour"
        private const val KEY_MINUTE = "minute"
        private const val KEY_START_HOUR = "start_hour"
        private const val KEY_START_MINUTE = "start_minute"
        private const val KEY_END_HOUR = "end_hour"
        private const val KEY_END_MINUTE = "end_minute"
        private const val KEY_USER_DEFINE_VALUE = "user_define_value"

        /** Launcher to show this dialog (with a [MuxSheet] wrapper). */
        fun show(
            fragmentManager: FragmentManager,
            paramsBuilder: PickerParamsBuilder,
            onPickDoneListener: ((PickResult) -> Unit)?,
        ) {
            // The listener is attached after construction because the constructor takes only
            // params.
            val dialog = MuxTimePickerDialog(
                params = paramsBuilder.build(),
            ).also {
                it.onPickDoneListener = onPickDoneListener
            }

            // The sheet cannot be hidden or cancelled by the usual gestures. A touch outside goes
            // through notifyAndDismiss, so the caller still gets a MODE_CANCEL result.
            MuxSheet.Builder()
                .setContentFragment(dialog)
                .setVariant(0)
                .setCompactNavBar(false)
                .setHideable(false)
                .setCancelable(false)
                .setOnOutsideTouchListener { dialog.notifyAndDismiss() }
                .build()
                .show(fragmentManager, "MuxDatePickerDialog")
        }
    }

    /** Parameters for [MuxTimePickerDialog]. */
    class PickerParams(
        val title: String,
        val type: Int,
        val timeZone: String?,
        // Note: used with [MODE_DATE_PICKER].
        val defaultTimestamp: Long?,
        // Note: used with [MODE_PERIOD_PICKER].
        val defaultStartTimestamp: Long?,
        val defaultEndTimestamp: Long?,
        val defaultUserDefineButtonValue: String?,
        val minTimestamp: Long?,
        val maxTimestamp: Long?,
        // Note: used with [MODE_PERIOD_PICKER].
        val minStartTimestamp: Long?,
        val maxStartTimestamp: Long?,
        val minEndTimestamp: Long?,
        val maxEndTimestamp: Long?,
        val userDefineItems: List<CheckItemModel>?,
    )

    /** Builder for [PickerParams]. */
    class PickerParamsBuilder(private var title: String, private var type: Int) {

        /**
         * Fields left null mean "no default" or "no bound"; the setup methods skip a null value.
         */
        private var timeZone: String? = null
        private var defaultTimestamp: Long? = null
        private var defaultStartTimestamp: Long? = null
        private var defaultEndTimestamp: Long? = null
        private var defaultUserDefineButtonValue: String? = null
        private var minTimestamp: Long? = null
        private var maxTimestamp: Long? = null
        private var minStartTimestamp: Long? = null
        private var maxStartTimestamp: Long? = null
        private var minEndTimestamp: Long? = null
        private var maxEndTimestamp: Long? = null
        private var userDefineItems: List<CheckItemModel>? = null

        /**
         * Builds a PickerParams from the current fields; later setter calls do not change a
         * PickerParams already built.
         */
        fun build() = PickerParams(
            title, type, timeZone, defaultTimestamp, defaultStartTimestamp,
            defaultEndTimestamp, defaultUserDefineButtonValue, minTimestamp, maxTimestamp,
            minStartTimestamp, maxStartTimestamp,
            minEndTimestamp, maxEndTimestamp,
            userDefineItems,
        )

        fun setUserDefineItems(userDefineItems: List<CheckItemModel>?) {
            this.userDefineItems = userDefineItems
        }

        fun setDefaultEndTimestamp(defaultEndTimestamp: Long?) {
            this.defaultEndTimestamp = defaultEndTimestamp
        }

        fun setDefaultStartTimestamp(defaultStartTimestamp: Long?) {
            this.defaultStartTimestamp = defaultStartTimestamp
        }

        fun setDefaultUserDefineButtonValue(defaultUserDefineButtonValue: String?) {
            this.defaultUserDefineButtonValue = defaultUserDefineButtonValue
        }

        fun setTimeZone(timeZone: String?) {
            this.timeZone = timeZone
        }

        fun setDefaultTimestamp(defaultTimestamp: Long?) {
            this.defaultTimestamp = defaultTimestamp
        }
    }

    /** Holds the picked result of [MuxTimePickerDialog]. */
    data class PickResult constructor(
        val type: Int,
        val timestamp: Long? = null,
        val startTimestamp: Long? = null,
        val endTimestamp: Long? = null,
        val userDefineValue: String? = null,
    ) {
        /**
         * Turns each non-null timestamp, in seconds since midnight, into hour and minute entries.
         * For example 34200 gives hour 9 and minute 30 (34200 % 3600 = 1800, 1800 / 60 = 30). Null
         * fields are omitted, so only the type key is always present.
         */
        fun toMap(): Map<String, Any> = mutableMapOf<String, Any>().also {
            it[KEY_TYPE] = type
            timestamp?.let { ts ->
                it[KEY_HOUR] = ts / SECONDS_PER_HOUR
                it[KEY_MINUTE] = ts % SECONDS_PER_HOUR / SECONDS_PER_MINUTE
            }
            startTimestamp?.let { startTs ->
                it[KEY_START_HOUR] = startTs / SECONDS_PER_HOUR
                it[KEY_START_MINUTE] = startTs % SECONDS_PER_HOUR / SECONDS_PER_MINUTE
            }
            endTimestamp?.let { endTs ->
                it[KEY_END_HOUR] = endTs / SECONDS_PER_HOUR
                it[KEY_END_MINUTE] = endTs % SECONDS_PER_HOUR / SECONDS_PER_MINUTE
            }
            userDefineValue?.let { udv ->
                it[KEY_USER_DEFINE_VALUE] = udv
            }
        }
    }

    /**
     * Toggles the tapped item. A checked item sets selectedValue to its value; an unchecked item
     * clears it to null. updateCheckedState then unchecks every other item and shows or hides the
     * picker, which keeps at most one item checked.
     */
    private fun onUserDefineItemClick(
        view: MuxCheckItemView,
        itemViews: List<MuxCheckItemView>,
        @Suppress("UNUSED_PARAMETER") clickedView: View,
    ) {
        view.setChecked(!view.isChecked())
        selectedValue = if (view.isChecked()) view.itemModel?.value else null
        updateCheckedState(itemViews)
    }

    private fun setupClickListeners() {
        val context = requireContext()
        viewBinding.ivClose.setOnClickListener { notifyAndDismiss() }
        viewBinding.contentFrame.setOnClickListener {
            // Consumes clicks on the content area.
        }
        // Taps within 300 ms of the last one are ignored, so one press does not send two results.
        viewBinding.btnDone.setOnClickListener(
            object : DebouncedClickListener(300L) {
                override fun onDebouncedClick(v: View?) {
                    if (v == null) return
                    // Three cases follow: with no listener the sheet just closes; a checked preset
                    // item yields MODE_USER_DEFINE; otherwise, including when nothing is checked,
                    // the result is read from the picker for params.type.
                    val onPickDoneListener = this@MuxTimePickerDialog.onPickDoneListener
                    if (onPickDoneListener == null) {
                        MuxSheet.dismissSheet(this@MuxTimePickerDialog)
                    } else if (selectedValue != null && selectedValue != ITEM_VALUE_SELECT) {
                        // User define.
                        onPickDoneListener(
                            PickResult(
                                type = MODE_USER_DEFINE,
                                userDefineValue = selectedValue,
                            ),
                        )
                        MuxSheet.dismissSheet(this@MuxTimePickerDialog)
                    } else {
                        when (params.type) {
                            MODE_DATE_PICKER -> {
                                // Seconds since midnight from the picker's fields; for example
                                // 14:05 gives 14 * 3600 + 5 * 60 = 50700.
                                onPickDoneListener(
                                    PickResult(
                                        type = MODE_DATE_PICKER,
                                        timestamp = viewBinding.timePicker.run { hour * SECONDS_PER_HOUR + minute * SECONDS_PER_MINUTE },
                                    ),
                                )
                                MuxSheet.dismissSheet(this@MuxTimePickerDialog)
                            }
                            MODE_PERIOD_PICKER -> {
                                val periodRange = viewBinding.periodTimePicker
                                // A missing start or end time counts as 0, which is midnight.
                                val start = periodRange.getStartTime()?.run {
                                    get(Calendar.HOUR_OF_DAY) * SECONDS_PER_HOUR + get(Calendar.MINUTE) * SECONDS_PER_MINUTE
                                } ?: 0L
                                val end = periodRange.getEndTime()?.run {
                                    get(Calendar.HOUR_OF_DAY) * SECONDS_PER_HOUR + get(Calendar.MINUTE) * SECONDS_PER_MINUTE
                                } ?: 0L
                                // The period is accepted only when start is strictly before end.
                                // 09:00 to 09:00 (32400, 32400) is rejected with a toast and the
                                // sheet stays open.
                                val setSuccess =
                                    AsyncTaskRunner.execute(start, end) { startTs, endTs ->
                                        if (startTs < endTs) {
                                            onPickDoneListener(
                                                PickResult(
                                                    type = MODE_PERIOD_PICKER,
                                                    startTimestamp = startTs,
                                                    endTimestamp = endTs,
                                                ),
                                            )
                                            MuxSheet.dismissSheet(this@MuxTimePickerDialog)
                                        } else {
                                            MuxToast.show(
                                                context,
                                                context.getString(R.string.bm_ads_startdate_enddate_check_toast),
                                                0,
                                            )
                                        }
                                    }
                                // A false return from AsyncTaskRunner.execute shows a separate
                                // toast and leaves the sheet open.
                                if (!setSuccess) {
                                    MuxToast.show(
                                        context,
                                        context.getString(R.string.mu_ae_addasset_end),
                                        0,
                                    )
                                }
                            }
                            else -> {
                                // Any other params.type has no picker to read, so it reports a
                                // cancel.
                                onPickDoneListener(PickResult(MODE_CANCEL))
                                MuxSheet.dismissSheet(this@MuxTimePickerDialog)
                            }
                        }
                    }
                }
            },
        )
    }

    private fun setupBackKeyListener() {
        // The back-key hook is installed only when the parent is a MuxSheet; a back press reports
        // a cancel and closes the sheet.
        val dialog = parentFragment as? MuxSheet ?: return
        dialog.dialog?.setOnKeyListener(MuxSheet.BackKeyListener { notifyAndDismiss() })
    }

    private fun readArguments() {
        // Without a default, the "select date" entry starts checked and the picker starts visible.
        selectedValue = params.defaultUserDefineButtonValue ?: ITEM_VALUE_SELECT
        // Per java.util.TimeZone, an unrecognised id resolves to GMT rather than failing.
        timeZone = params.timeZone?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault()
    }

    private fun setupContent() {
        viewBinding.tvTitle.text = params.title

        setupUserDefineItems()

        // Other types show only the title and the items, with no picker.
        when (params.type) {
            MODE_DATE_PICKER -> {
                setupDatePicker()
            }
            MODE_PERIOD_PICKER -> {
                setupPeriodPicker()
            }
        }
    }

    private fun setupUserDefineItems() {
        val context = requireContext()
        val items = params.userDefineItems
        if (items == null) {
            viewBinding.llCheckList.isVisible = false
        } else {
            // For example, 10 caller items are cut to 8, and the "select date" item makes 9 views.
            // With an empty list, that item is the only one.
            val userDefineItems = items.run {
                // Max count supported is "8".
                (if (size > MAX_ITEM_COUNT) subList(0, MAX_ITEM_COUNT) else this).toMutableList()
            }.also { itemList ->
                val localizedItemName = context.getString(R.string.mu_select_date)
                itemList.add(CheckItemModel(localizedItemName, ITEM_VALUE_SELECT))
            }
                .toList()

            val viewsByUserDefineItem = userDefineItems.map { item ->
                MuxCheckItemView(context).apply {
                    // The initial check state comes from selectedValue, so the default value or
                    // the "select date" entry starts checked.
                    setChecked(selectedValue == item.value)
                    itemModel = item
                    text = item.name
                    viewBinding.llCheckList.addView(this, MuxCheckItemView.createLayoutParams())
                }
            }

            // Listeners are attached only after every view exists, because each click handler
            // needs the full list to uncheck the others.
            viewsByUserDefineItem.forEach { view ->
                view.setOnClickListener {
                    onUserDefineItemClick(view, viewsByUserDefineItem, it)
                }
            }
        }
    }

    private fun setupDatePicker() {
        viewBinding.timePicker.setTimeZone(timeZone)
        // The picker is visible only while the "select date" entry is selected.
        viewBinding.timePicker.isVisible = selectedValue == ITEM_VALUE_SELECT

        // The default is seconds after the start of today in timeZone; for example 3600 shows
        // 01:00.
        params.defaultTimestamp?.let {
            viewBinding.timePicker.setDate(
                Date(DateUtils.startOfDayMillis(timeZone) + it * 1000L),
            )
        }
    }

    private fun setupPeriodPicker() {
        viewBinding.periodTimePicker.setTimeZone(timeZone)
        viewBinding.periodTimePicker.isVisible = selectedValue == ITEM_VALUE_SELECT

        // Start and end defaults use the same offset-from-start-of-day conversion as the
        // single-time default.
        params.defaultStartTimestamp?.let {
            viewBinding.periodTimePicker.setStartTime(
                Date(DateUtils.startOfDayMillis(timeZone) + it * 1000L),
            )
        }

        params.defaultEndTimestamp?.let {
            viewBinding.periodTimePicker.setEndTime(
                Date(DateUtils.startOfDayMillis(timeZone) + it * 1000L),
            )
        }

        // Bounds, unlike the defaults, are read as absolute epoch seconds and multiplied by 1000
        // into a Calendar in timeZone.
        params.maxStartTimestamp?.let {
            viewBinding.periodTimePicker.setStartUpperBound(
                Calendar.getInstance(timeZone).apply { timeInMillis = it * 1000L },
            )
        }

        params.minStartTimestamp?.let {
            viewBinding.periodTimePicker.setStartLowerBound(
                Calendar.getInstance(timeZone).apply { timeInMillis = it * 1000L },
            )
        }

        params.maxEndTimestamp?.let {
            viewBinding.periodTimePicker.setEndUpperBound(
                Calendar.getInstance(timeZone).apply { timeInMillis = it * 1000L },
            )
        }

        params.minEndTimestamp?.let {
            viewBinding.periodTimePicker.setEndLowerBound(
                Calendar.getInstance(timeZone).apply { timeInMillis = it * 1000L },
            )
        }
    }

    /**
     * Shared by the close icon, outside touches and the back key, so each of them reports
     * MODE_CANCEL before closing.
     */
    private fun notifyAndDismiss() {
        onPickDoneListener?.invoke(PickResult(MODE_CANCEL))
        MuxSheet.dismissSheet(this)
    }

    /**
     * Checks only the view whose value equals selectedValue. When selectedValue is null, every
     * view is unchecked and the picker is hidden.
     */
    private fun updateCheckedState(itemViews: List<MuxCheckItemView>) {
        itemViews.forEach { view ->
            view.setChecked(view.itemModel?.value == selectedValue)
        }
        when (params.type) {
            MODE_DATE_PICKER -> {
                viewBinding.timePicker.isVisible = selectedValue == ITEM_VALUE_SELECT
            }
            MODE_PERIOD_PICKER -> {
                viewBinding.periodTimePicker.isVisible = selectedValue == ITEM_VALUE_SELECT
            }
        }
    }
}
