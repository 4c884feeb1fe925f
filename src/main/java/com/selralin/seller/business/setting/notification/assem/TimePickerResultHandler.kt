/*
 * Applies the time picker's result to the view model and logs a submit event. An all-day pick
 * stores the range 0 to 86400 seconds. A custom pick stores its own start and end, and a missing
 * start or end falls back to 0 or 86400. Any other result type changes nothing and logs nothing.
 */
package com.selralin.seller.business.setting.notification.assem

import com.bytedance.i18n.magellan.mux_business.datepicker.MuxTimePickerDialog
import analytics.events.trackEvent

internal class TimePickerResultHandler(private val assem: ChatPushAssem) : (MuxTimePickerDialog.PickResult) -> Unit {
    override fun invoke(result: MuxTimePickerDialog.PickResult) {
        // Sent from the hours row, so the event carries its page's and module's params.
        val row = assem.binding.contentLayout
        // 3: the all-day option was picked
        if (result.type == 3) {
            // The time is stored before the event is logged, the reverse of the custom branch
            // below.
            assem.vm.setAppPushTime(0L, 86400L)
            row.trackEvent("button_click") {
                put("click_for", "submit")
                put("content", "all_day")
                put("second_module_name", "notification_time")
            }
            return
        }
        // 2: a custom time range was picked
        if (result.type != 2) return
        row.trackEvent("button_click") {
            put("click_for", "submit")
            // The content is the formatted start and end joined by a dash, so a start of 3600 and
            // an end of 7200 give formatTime(3600) + "-" + formatTime(7200).
            put(
                "content",
                StringBuilder()
                    .append(assem.formatTime(result.startTimestamp ?: 0L))
                    .append('-')
                    .append(assem.formatTime(result.endTimestamp ?: 86400L))
                    .toString()
            )
            put("second_module_name", "notification_time")
        }
        // The same fallbacks as in the logged content are used here, so the event matches the
        // stored range.
        assem.vm.setAppPushTime(result.startTimestamp ?: 0L, result.endTimestamp ?: 86400L)
    }
}
