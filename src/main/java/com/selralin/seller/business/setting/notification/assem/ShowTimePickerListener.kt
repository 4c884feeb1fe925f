/*
 * Opens the notification time picker when the time row is clicked, with repeat clicks inside the
 * given interval suppressed by the debounced base class. On each click it finds the assem's
 * activity, logs a click event and shows the picker. The picker is seeded either with the all-day
 * choice or with the assem's default start and end times. TimePickerResultHandler receives the
 * picked result.
 */
package com.selralin.seller.business.setting.notification.assem

import android.view.View
import com.bytedance.assem.arch.extensions.AssemExtensions.findActivity
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.mux_business.datepicker.MuxTimePickerDialog
import item.model.CheckItemModel
import res.SettingStrings
import analytics.events.trackEvent

class ShowTimePickerListener(
    interval: Long,
    private val assem: ChatPushAssem
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(view: View?) {
        // A missing view or activity drops the click before anything is tracked.
        if (view == null) return
        val activity = findActivity(assem) ?: return
        // The click is logged before the dialog opens, so it is counted even if the user then
        // cancels.
        assem.binding.contentLayout.trackEvent("button_click", TrackNotificationTimeClick)
        MuxTimePickerDialog.show(
            activity.supportFragmentManager,
            MuxTimePickerDialog.PickerParamsBuilder(activity.resources.getString(SettingStrings.notification_time_title), 2).apply {
                // The "all_day" value given here must match the value preselected on the next line
                // for the choice to show as selected.
                setUserDefineItems(listOf(CheckItemModel(activity.resources.getString(SettingStrings.all_day), "all_day")))
                setDefaultUserDefineButtonValue(if (assem.isAllDay) "all_day" else null)
                // Times are seconds of the day; all day ends at 23:59
                setDefaultStartTimestamp(if (assem.isAllDay) 0L else ChatPushAssem.defaultStartTime)
                // The picker's all-day end is 86340 (23 × 3600 + 59 × 60), but an all-day pick is
                // stored as 86400 by the result handler.
                setDefaultEndTimestamp(if (assem.isAllDay) 86340L else ChatPushAssem.defaultEndTime)
            },
            TimePickerResultHandler(assem)
        )
    }
}
