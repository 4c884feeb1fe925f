/*
 * Drives a settings row bound to SettingPrineNixLayoutBinding: it shows a switch, a status tag,
 * the shop name and a date-range label built from the view model's GetShopPrineNixData, and sends
 * user actions back to PrineNixViewModel. onContainerViewReady binds the views, attaches the click
 * listeners and then subscribes to three slices of PrineNixState: data, updateStatus and
 * preCheckStatus. Pre-check results open alert dialogs whose buttons either reset the switch or
 * call back into the view model, while SELECT_DURATION opens a date-range picker chosen by the
 * current region. Picked ranges reach setPrineNix as epoch-second strings. The cached user data
 * supplies the shop name and the timezone used for the picker bounds and the label.
 */
package com.selralin.seller.business.setting.prinenix.assem

import assem.viewmodel.createAssemVMLazy
import android.view.View
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import com.bytedance.assem.arch.extensions.findActivity as getActivity
import com.bytedance.assem.arch.view.UISlotAssem
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingPrineNixLayoutBinding
import com.bytedance.i18n.magellan.mux_business.datepicker.MuxDatePickerDialog
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.selralin.seller.business.setting.prinenix.PrineNixViewModel
import date.format.DateFormat2 as DateFormatTemplate
import app.datetime.DateFormatToken
import app.datetime.DateUtils
import app.datetime.DateFormatService as IDateFormatService
import prinenix.PrineNixState
import prinenix.PreCheckStatus
import prinenix.UpdateStatus
import app.registry.ServiceRegistry
import res.ColorRes
import app.resources4.LayoutIds
import res.StringRes
import seller.GetShopPrineNixData
import analytics.events.trackEvent
import app.user.IRegionService
import com.selralin.seller.business.user.service.IUserService
import text.util.longOrDefault
import torravan.AssemConfigs
import torravan.AssemScope2
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * A UI slot that holds no state of its own apart from the binding, so every render reads from the
 * view model's state.
 */
class PrineNixAssem : UISlotAssem() {

    /**
     * Built lazily on first access with AssemScope2.ActivityScope, so the instance is tied to the
     * hosting activity rather than to this slot. The click listeners and dialogs all work through
     * this one instance.
     */
    internal val viewModel: PrineNixViewModel by PrineNixViewModel::class.let { viewModelClass ->
        this.createAssemVMLazy(
            AssemVMHelper.viewModelClass(this, viewModelClass),
            AssemScope2.ActivityScope,
            AssemConfigs.shared,
            AssemTagFactory(viewModelClass),
            { it },
            null,
            true
        )
    }

    /**
     * Assigned only in onContainerViewReady, so any render or dialog callback that runs before
     * that point throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: SettingPrineNixLayoutBinding

    override fun getLayoutId(): Int {
        return LayoutIds.setting_holiday_mode_layout
    }

    override fun onContainerViewReady(view: View) {
        binding = SettingPrineNixLayoutBinding.bind(view)
        // The switch and the duration label each get a listener built with a 300 ms delay and a
        // reference back to this assem.
        binding.scHolidaySwitch.setOnClickListener(
            SwitchClickListener(
                delayMs = 300L,
                assem = this
            )
        )
        binding.holidayDuration.setOnClickListener(
            SelectStateClickListener(
                delayMs = 300L,
                assem = this
            )
        )
        // Subscribed last, after binding is assigned, because renderState and the dialog code
        // write to binding as soon as a subscription delivers a value.
        observeState()
    }

    private fun observeState() {
        // Re-renders the whole row each time the data slice changes, and renderState ignores a
        // null value.
        viewModel.selectSubscribe(PrineNixState::data) { data ->
            renderState(data)
        }

        // Reacts to the outcome of a save, and statuses not listed below do nothing.
        viewModel.selectSubscribe(PrineNixState::updateStatus) { status ->
            when (status) {
                // Reads the current state once and re-renders it, so the switch returns to the
                // stored toggleDisplayState even if a tap changed it locally.
                UpdateStatus.IDLE -> {
                    selectState(viewModel) { state ->
                        renderState(state.data)
                    }
                }

                // Logs the click using the data as it is after the update. If toggleDisplayState
                // is true the event records "turn_off", and if it is false or null it records
                // "turn_on".
                UpdateStatus.UPDATE_SUCCESS -> {
                    selectState(viewModel) { state ->
                        getActivity()?.trackEvent("button_click") {
                            put(
                                "click_for",
                                if (state.data?.toggleDisplayState == true) {
                                    "turn_off"
                                } else {
                                    "turn_on"
                                }
                            )
                        }
                    }
                }

                // A failed save re-renders the last stored data, which undoes the switch position
                // the user had set.
                UpdateStatus.UPDATE_FAILED -> {
                    selectState(viewModel) { state ->
                        renderState(state.data)
                    }
                }

                // Without data no picker opens. Passing false means the save from this picker is
                // sent with updateDuration = false.
                UpdateStatus.SELECT_DURATION -> {
                    selectState(viewModel) { state ->
                        val data = state.data ?: return@selectState
                        showHolidayDialog(data, false)
                    }
                }

                else -> {}
            }
        }

        // Each pre-check result opens an alert dialog with a page_show event and button_click
        // events that carry the same popup_name.
        viewModel.selectSubscribe(PrineNixState::preCheckStatus) { event ->
            when (event) {
                // Without an activity no dialog can be shown, so the switch is unchecked to match
                // the unfinished turn-on and the handler returns.
                PreCheckStatus.HAS_FBT_WAREHOUSE -> {
                    val activity = this@PrineNixAssem.getActivity()
                    if (activity == null) {
                        binding.scHolidaySwitch.isChecked = false
                        return@selectSubscribe
                    }

                    activity.trackEvent("page_show") {
                        put("type", "popup")
                        put("popup_name", "fbt_guide")
                    }

                    // Buttons are added in display order, with the highlighted action first and
                    // cancel second.
                    val listButton = mutableListOf<ActionButtonModel>()
                    listButton.add(
                        ActionButtonModel.SimpleActionButtonModel(
                            name = activity.getString(StringRes.btn_got_it),
                            isHighlight = true,
                            highlightColor = ColorRes.brand_primary,
                            callback = {
                                activity.trackEvent("button_click") {
                                    // "Got it" moves the flow on to the duration picker through
                                    // showSelectDuration, while cancel only unchecks the switch.
                                    put("popup_name", "fbt_guide")
                                    put("click_for", "got_it")
                                }
                                viewModel.showSelectDuration()
                                true
                            }
                        )
                    )
                    listButton.add(
                        ActionButtonModel.SimpleActionButtonModel(
                            name = activity.getString(StringRes.btn_cancel),
                            isHighlight = false,
                            callback = {
                                activity.trackEvent("button_click") {
                                    put("popup_name", "fbt_guide")
                                    put("click_for", "cancel")
                                }
                                binding.scHolidaySwitch.isChecked = false
                                true
                            }
                        )
                    )

                    // The title and description come from the activity's strings at the moment the
                    // dialog is shown.
                    val dialog =
                        MuxAlertDialog(
                            title = activity.getString(StringRes.holiday_mode_fbt_guide_title),
                            content = activity.getString(StringRes.holiday_mode_fbt_guide_description),
                            cancelable = true,
                            actionButtonModels = listButton
                        )
                    dialog.show(
                        activity.supportFragmentManager,
                        "NoWareHouseDialog"
                    )
                }

                // Here both buttons uncheck the switch, so the setting stays off whichever button
                // is pressed. Only the "add" button also opens settings through the view model.
                PreCheckStatus.NO_WAREHOUSE -> {
                    val activity = this@PrineNixAssem.getActivity()
                    if (activity == null) {
                        binding.scHolidaySwitch.isChecked = false
                        return@selectSubscribe
                    }

                    activity.trackEvent("page_show") {
                        put("type", "popup")
                        put("popup_name", "add_warehouse")
                    }

                    // The button labels and the tips content are resolved from the activity that
                    // was looked up above.
                    val listButton = mutableListOf<ActionButtonModel>()
                    listButton.add(
                        ActionButtonModel.SimpleActionButtonModel(
                            name = activity.getString(StringRes.toast_add_warehouse),
                            isHighlight = true,
                            highlightColor = ColorRes.brand_primary,
                            callback = {
                                binding.scHolidaySwitch.isChecked = false

                                activity.trackEvent("button_click") {
                                    put("popup_name", "add_warehouse")
                                    put("click_for", "add")
                                }
                                viewModel.openSettings(activity)
                                true
                            }
                        )
                    )
                    listButton.add(
                        ActionButtonModel.SimpleActionButtonModel(
                            name = activity.getString(StringRes.btn_cancel),
                            isHighlight = false,
                            callback = {
                                binding.scHolidaySwitch.isChecked = false

                                activity.trackEvent("button_click") {
                                    put("popup_name", "add_warehouse")
                                    put("click_for", "cancel")
                                }
                                true
                            }
                        )
                    )
                    val dialog =
                        MuxAlertDialog(
                            content = activity.getString(StringRes.launch_first_settings_tips),
                            cancelable = true,
                            actionButtonModels = listButton
                        )
                    dialog.show(
                        activity.supportFragmentManager,
                        "NoWareHouseDialog"
                    )
                }

                // This is the reverse of the turn-on cases. When there is no activity, or the user
                // cancels, the switch is set back to checked because the setting is still on.
                PreCheckStatus.TURN_OFF_CONFIRM -> {
                    val activity = this@PrineNixAssem.getActivity()
                    if (activity == null) {
                        binding.scHolidaySwitch.isChecked = true
                        return@selectSubscribe
                    }

                    activity.trackEvent("page_show") {
                        put("type", "popup")
                        put("popup_name", "turn_off")
                    }

                    val listButton = mutableListOf<ActionButtonModel>()
                    listButton.add(
                        ActionButtonModel.SimpleActionButtonModel(
                            name = activity.getString(StringRes.holiday_mode_turn_off),
                            isHighlight = true,
                            highlightColor = ColorRes.brand_primary,
                            callback = {
                                activity.trackEvent("button_click") {
                                    put("popup_name", "turn_off")
                                    put("click_for", "confirm")
                                }
                                selectState(viewModel) { state ->
                                    val data = state.data ?: return@selectState
                                    viewModel.setPrineNix(
                                        startTime = data.shopHolidayStartTimeSecond,
                                        endTime = data.shopHolidayEndTimeSecond,
                                        updateDuration = false
                                    )
                                }
                                true
                            }
                        )
                    )
                    listButton.add(
                        ActionButtonModel.SimpleActionButtonModel(
                            name = activity.getString(StringRes.holiday_mode_turn_off_cancel),
                            isHighlight = false,
                            callback = {
                                activity.trackEvent("button_click") {
                                    put("popup_name", "turn_off")
                                    put("click_for", "cancel")
                                }
                                binding.scHolidaySwitch.isChecked = true

                                true
                            }
                        )
                    )
                    val dialog =
                        MuxAlertDialog(
                            title = activity.getString(StringRes.holiday_mode_turn_off_popup_title),
                            content = activity.getString(StringRes.holiday_mode_turn_off_popup_description),
                            cancelable = true,
                            actionButtonModels = listButton
                        )
                    dialog.show(
                        activity.supportFragmentManager,
                        "NoWareHouseDialog"
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Selects the picker variant from region codes. Example: current region "US" takes the region
     * picker even when "US" is in neither list, and a code in neither list and not "US" falls
     * through to the plain picker. The toggleDisplayState argument is passed on only as the
     * updateDuration flag of the eventual save.
     */
    internal fun showHolidayDialog(data: GetShopPrineNixData?, toggleDisplayState: Boolean) {
        val language =
            ServiceRegistry.get(
                IRegionService::class.java,
                "com/selralin/seller/business/user/service/IRegionService"
            ).getCurrentRegion().code

        // Each of the three lookups fetches IRegionService from the registry again, and each call
        // reads one value.
        val locales = ServiceRegistry.get(
            IRegionService::class.java,
            "com/selralin/seller/business/user/service/IRegionService"
        ).getSupportedRegionCodes()
        val countryCodes = ServiceRegistry.get(
            IRegionService::class.java,
            "com/selralin/seller/business/user/service/IRegionService"
        ).getOptionalRegionCodes()
        // Listed regions and the US use the picker that adjusts dates falling on today
        if (language in locales || countryCodes.contains(language) || language == "US") {
            showRegionDatePicker(data, toggleDisplayState)
        } else {
            showPlainDatePicker(data, toggleDisplayState)
        }
    }

    /**
     * Unlike the plain variant, this picker allows today as the earliest start and end. Picks that
     * land on today are rewritten in the listener below.
     */
    private fun showRegionDatePicker(data: GetShopPrineNixData?, toggleDisplayState: Boolean) {
        val dateService = ServiceRegistry.get(
            IDateFormatService::class.java,
            "com/bytedance/i18n/magellan/infra/region/api/IDateFormatService"
        )
        val format = dateService.formatSignal(DateFormatToken.L)
        // Uses the seller's cached timezone name and falls back to the device default when there
        // is no cached data or no name. java.util.TimeZone.getTimeZone returns GMT for an ID it
        // does not recognise.
        val timezone =
            ServiceRegistry.get(
                IUserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            ).getCachedCommonData(false)?.globalSeller?.timezone?.name?.let {
                TimeZone.getTimeZone(it)
            } ?: TimeZone.getDefault()
        // Without an activity no picker is shown and nothing is saved.
        getActivity()?.let { activity ->
            val fragmentManager = activity.supportFragmentManager
            val title = activity.getString(StringRes.title_holiday_mode)
            MuxDatePickerDialog.show(
                fragmentManager = fragmentManager,
                paramsBuilder = MuxDatePickerDialog.ParamsBuilder(
                    title = title,
                    type = 2,
                    dateFormat = DateFormatTemplate.fromPattern(format)
                ).apply {
                    // Both minimums are the start of today in the seller's timezone, divided by
                    // 1000 because the picker works in epoch seconds.
                    setMinStartTimestamp(DateUtils.startOfDayMillis(timezone) / 1000L)
                    setMinEndTimestamp(DateUtils.startOfDayMillis(timezone) / 1000L)
                    // A stored start that is missing or not a number leaves the picker without a
                    // default start.
                    data?.shopHolidayStartTimeSecond?.toLongOrNull()?.let {
                        setDefaultStartTimestamp(it)
                    }
                    // The default end is shifted with getPreviousDayEpochSecond in the same
                    // timezone, which is the same shift formatDuration applies to the label. As a
                    // result, the picker and the label show the same end date.
                    data?.shopHolidayEndTimeSecond?.toLongOrNull()?.let {
                        setDefaultEndTimestamp(
                            DateUtils.getPreviousDayEpochSecond(
                                epochSecond = it,
                                timeZone = timezone
                            )
                        )
                    }
                },
                onPickDoneListener = {
                    if (it.type == 2) {
                        // Picked dates that fall on today are replaced before saving
                        val startTimestamp =
                            Date(it.startTimestamp.longOrDefault() * 1000).run {
                                // Example: a start picked for today is sent as the current time in
                                // seconds, such as a 15:00 pick sending now instead of today's
                                // midnight. Any other day is sent as picked.
                                if (DateUtils.isToday(this, timezone)) {
                                    System.currentTimeMillis() / 1000
                                } else {
                                    it.startTimestamp
                                }
                            }
                        val endTimestamp =
                            Date(it.endTimestamp.longOrDefault() * 1000).run {
                                // An end that lands on today is replaced with the start of today
                                // in seconds, in the seller's timezone.
                                if (DateUtils.isToday(this, timezone)) {
                                    DateUtils.startOfDayMillis(timezone) / 1000
                                } else {
                                    it.endTimestamp
                                }
                            }
                        // Both values are turned into strings because setPrineNix takes string
                        // timestamps.
                        viewModel.setPrineNix(
                            startTime = startTimestamp.toString(),
                            endTime = endTimestamp.toString(),
                            updateDuration = toggleDisplayState
                        )
                    } else {
                        viewModel.confirmTurnOffHoliday()
                    }
                }
            )
        }
    }

    /**
     * Same flow as the region picker, except that start and end can be no earlier than the start
     * of tomorrow, and picked values are sent without any today-rewriting.
     */
    private fun showPlainDatePicker(data: GetShopPrineNixData?, toggleDisplayState: Boolean) {
        val dateService = ServiceRegistry.get(
            IDateFormatService::class.java,
            "com/bytedance/i18n/magellan/infra/region/api/IDateFormatService"
        )
        val format = dateService.formatSignal(DateFormatToken.L)
        val timezone =
            ServiceRegistry.get(
                IUserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            ).getCachedCommonData(false)?.globalSeller?.timezone?.name?.let {
                TimeZone.getTimeZone(it)
            } ?: TimeZone.getDefault()

        getActivity()?.let { activity ->
            val fragmentManager = activity.supportFragmentManager
            val title = activity.getString(StringRes.title_holiday_mode)
            MuxDatePickerDialog.show(
                fragmentManager = fragmentManager,
                paramsBuilder = MuxDatePickerDialog.ParamsBuilder(
                    title = title,
                    type = 2,
                    dateFormat = DateFormatTemplate.fromPattern(format)
                ).apply {
                    // Computed twice, so the two minimums could differ if the calls straddle
                    // midnight. Both values are in epoch seconds.
                    setMinStartTimestamp(DateUtils.getTomorrowStartMillis(timezone) / 1000L)
                    setMinEndTimestamp(DateUtils.getTomorrowStartMillis(timezone) / 1000L)
                    // The defaults follow the same rules as the region picker: a non-numeric start
                    // is skipped, and the end is shifted with getPreviousDayEpochSecond.
                    data?.shopHolidayStartTimeSecond?.toLongOrNull()?.let {
                        setDefaultStartTimestamp(it)
                    }
                    data?.shopHolidayEndTimeSecond?.toLongOrNull()?.let {
                        setDefaultEndTimestamp(
                            DateUtils.getPreviousDayEpochSecond(
                                epochSecond = it,
                                timeZone = timezone
                            )
                        )
                    }
                },
                onPickDoneListener = {
                    if (it.type == 2) {
                        // The picker's timestamps are sent as they are, turned into strings.
                        viewModel.setPrineNix(
                            startTime = it.startTimestamp.toString(),
                            endTime = it.endTimestamp.toString(),
                            updateDuration = toggleDisplayState
                        )
                    } else {
                        viewModel.confirmTurnOffHoliday()
                    }
                }
            )
        }
    }

    /**
     * Null data leaves every view as it was last rendered.
     */
    private fun renderState(data: GetShopPrineNixData?) {
        if (data == null) {
            return
        }
        // A null toggleDisplayState counts as off.
        binding.scHolidaySwitch.isChecked = data.toggleDisplayState == true
        // The tag text follows onHoliday, which is separate from the switch's toggleDisplayState.
        // If context is null, the tag text becomes null.
        val type = if (data.onHoliday == true) {
            context?.getString(StringRes.holiday_mode_on)
        } else {
            context?.getString(StringRes.holiday_mode_off)
        }
        binding.tag.text = type
        // Falls back to an empty string when there is no cached data, no seller or no shop name.
        val shopName =
            ServiceRegistry.get(
                IUserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            ).getCachedCommonData(false)?.seller?.shopName.orEmpty()
        binding.descriptionView.text = shopName
        // Colours are resolved from theme attributes. When an attribute does not resolve, the
        // previous colour on the tag is kept.
        if (data.onHoliday == true) {
            MuxResourceUtils.resolveColorAttr(context, ColorRes.tag_on_background)
                ?.let { color ->
                    binding.tag.setTagBackgroundColor(color.toInt())
                }

            MuxResourceUtils.resolveColorAttr(context, ColorRes.tag_on_text)
                ?.let { color ->
                    binding.tag.setTagTextColor(color.toInt())
                }
        } else {
            MuxResourceUtils.resolveColorAttr(context, ColorRes.tag_off_background)
                ?.let { color ->
                    binding.tag.setTagBackgroundColor(color.toInt())
                }

            MuxResourceUtils.resolveColorAttr(context, ColorRes.tag_off_text)
                ?.let { color ->
                    binding.tag.setTagTextColor(color.toInt())
                }
        }

        // The timezone is resolved here only when the duration is about to be shown.
        if (data.toggleDisplayState == true) {
            val timezone =
                ServiceRegistry.get(
                    IUserService::class.java,
                    "com/selralin/seller/business/user/service/IUserService"
                ).getCachedCommonData(false)?.globalSeller?.timezone?.name?.let {
                    TimeZone.getTimeZone(it)
                } ?: TimeZone.getDefault()
            showDurationText(timezone, data.shopHolidayStartTimeSecond, data.shopHolidayEndTimeSecond)
            // The duration row, tag, tips and divider are shown only while the switch state is on.
            binding.durationContainer.visibility = View.VISIBLE
            binding.tag.visibility = View.VISIBLE
            binding.autoReplyTips.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
        } else {
            binding.tag.visibility = View.GONE
            binding.durationContainer.visibility = View.GONE
            binding.autoReplyTips.visibility = View.GONE
            // The divider becomes INVISIBLE and keeps its space, while the other three views are
            // GONE and collapse.
            binding.divider.visibility = View.INVISIBLE
        }
    }

    /**
     * If either bound is null, the label keeps whatever text it had before.
     */
    private fun showDurationText(
        timeZone: TimeZone,
        startEpochSecond: String?,
        endEpochSecond: String?
    ) {
        if (startEpochSecond == null || endEpochSecond == null) {
            return
        }
        val text = formatDuration(
            timeZone = timeZone,
            startEpochSecond = startEpochSecond,
            endEpochSecond = endEpochSecond
        )
        binding.holidayDuration.text = text
    }

    /**
     * Throws NumberFormatException when either string is not a whole number, because toLong() is
     * used without a fallback. Example: start "1700000000" becomes 1700000000000 ms in a calendar
     * set to timeZone. The start is shown as stored.
     */
    private fun formatDuration(
        timeZone: TimeZone,
        startEpochSecond: String,
        endEpochSecond: String
    ): String {
        val startDate =
            Calendar.getInstance(timeZone).apply { timeInMillis = startEpochSecond.toLong() * 1000L }

        val endDate = Calendar.getInstance(timeZone)

        val endTimeStamp = endEpochSecond.toLong()
        val timezone =
            ServiceRegistry.get(
                IUserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            ).getCachedCommonData(false)?.globalSeller?.timezone?.name?.let {
                TimeZone.getTimeZone(it)
            } ?: TimeZone.getDefault()
        // The stored end is moved back with getPreviousDayEpochSecond before formatting, matching
        // the default end given to both pickers.
        endDate.timeInMillis = DateUtils.getPreviousDayEpochSecond(
            epochSecond = endTimeStamp,
            timeZone = timezone
        ) * 1000L
        // The result has the form "start - end", with both dates produced by DateUtils.formatDate.
        return "${DateUtils.formatDate(startDate)} - ${DateUtils.formatDate(endDate)}"
    }
}
