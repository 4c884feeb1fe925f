/*
 * Reports voucher-list analytics events, with no state kept between calls. Each method builds one
 * named event, adds fixed page and module params plus its arguments, and reports it at once.
 * Item-level events send the voucher batch id under message_id along with the status. Page-level
 * events carry only the page name and, for page shows, a type.
 */
package app.voucher.list

import analytics.events.EventBuilder as AnalyticsEvent

object VoucherTracker {
    /**
     * Exposure of one list item; status may be null and is passed to addParam as given.
     */
    fun trackPageShow(voucher_batch_id: String, status: Int?) {
        AnalyticsEvent("page_show").apply {
            addParam("page_name", "chat_voucher_list")
            addParam("module_name", "chat_voucher_list_item")
            addParam("message_id", voucher_batch_id)
            addParam("status", status)
            addParam("type", "module")
        }.report()
    }

    /**
     * Unlike the other item events, the batch id may also be null, and no module_name or type is
     * added.
     */
    fun trackLynxCallback(event_name: String, voucher_batch_id: String?, status: Int?) {
        AnalyticsEvent("lynx_op_callback").apply {
            addParam("event_name", event_name)
            addParam("message_id", voucher_batch_id)
            addParam("status", status)
            addParam("page_name", "chat_voucher_list")
        }.report()
    }

    fun trackSendClick(voucher_batch_id: String, status: Int?) {
        AnalyticsEvent("button_click").apply {
            addParam("click_for", "voucher_send")
            addParam("page_name", "chat_voucher_list")
            addParam("module_name", "chat_voucher_list_item")
            addParam("message_id", voucher_batch_id)
            addParam("status", status)
            addParam("type", "module")
        }.report()
    }

    /**
     * Differs from trackSendClick only in its click_for value.
     */
    fun trackDetailClick(voucher_batch_id: String, status: Int?) {
        AnalyticsEvent("button_click").apply {
            addParam("click_for", "voucher_detail")
            addParam("page_name", "chat_voucher_list")
            addParam("module_name", "chat_voucher_list_item")
            addParam("message_id", voucher_batch_id)
            addParam("status", status)
            addParam("type", "module")
        }.report()
    }

    /**
     * Page-level clicks carry no batch id, status or module, so they cannot be tied to a single
     * voucher.
     */
    fun trackCreateNowClick() {
        AnalyticsEvent("button_click").apply {
            addParam("click_for", "voucher_create_now")
            addParam("page_name", "chat_voucher_list")
        }.report()
    }

    fun trackManagerClick() {
        AnalyticsEvent("button_click").apply {
            addParam("click_for", "voucher_manager")
            addParam("page_name", "chat_voucher_list")
        }.report()
    }

    /**
     * Uses its own page_name, separate from the list page, with type page rather than module.
     */
    fun trackEmptyPageShow() {
        AnalyticsEvent("page_show").apply {
            addParam("page_name", "chat_voucher_list_empty")
            addParam("type", "page")
        }.report()
    }
}
