package com.selralin.seller.business.setting.notification.assem

import com.bytedance.i18n.magellan.mux_business.datepicker.MuxTimePickerDialog
import analytics.events.EventBuilder
import tracker.findTrackNode
import tracker.fullTrackParams

/**
 * Applies the picked time range to the view model and sends a submit tracking event.
 */
internal class TimePickerResultHandler(private val assem: ChatPushAssem) : (MuxTimePickerDialog.PickResult) -> Unit {
    override fun invoke(result: MuxTimePickerDialog.PickResult) {
        val params = assem.binding.notificationContainer.findTrackNode()?.fullTrackParams()
        // 3: the all-day option was picked
        if (result.type == 3) {
            // All day is stored as 0 to 86400, the full day in seconds.
            assem.vm.updateAppPushTime(0L, 86400L)
            val event = EventBuilder("button_click").withParams(params)
            event.put("click_for", "submit")
            event.put("content", "all_day")
            event.put("second_module_name", "notification_time").send()
            return
        }
        // 2: a custom time range was picked
        if (result.type != 2) return
        val event = EventBuilder("button_click").withParams(params)
        event.put("click_for", "submit")
        // Content reads start-end; missing ends default to 0 and 86400, matching what is saved.
        event.put(
            "content",
            StringBuilder()
                .append(assem.formatTime(result.startTime ?: 0L))
                .append('-')
                .append(assem.formatTime(result.endTime ?: 86400L))
                .toString()
        )
        event.put("second_module_name", "notification_time").send()
        // Saved after the event is sent, with the same defaults used in the content.
        assem.vm.updateAppPushTime(result.startTime ?: 0L, result.endTime ?: 86400L)
    }
}
