/*
 * Reports PIN flow events for sending and verifying OTPs, for setting and verifying a PIN, and for
 * leaving the set and verify pages. Each public method gets a logger from createEvent, names the
 * event, fills its parameters and sends it in one chain. No state is kept between calls.
 */
package pin

import analytics.events.PageEventTracker as EventLogger

object PinAnalytics {

    /**
     * Each report calls this once, so every send starts from its own logger instance.
     */
    private fun createEvent() = EventLogger()

    fun sendPinOtp(code: Int?, message: String?) {
        createEvent().newEvent("rd_pin_send_otp").withParams {
            // code and message are nullable and are handed to put unchanged, including null.
            put("code", code)
            put("message", message)
        }.send()
    }

    fun leaveSetPage(status: Int, action: Int, pageType: String) {
        createEvent().newEvent("rd_pin_set_leave_page").withParams {
            put("page_type", pageType)
            put("status", status)
            put("action", action)
        }.send()
    }

    fun sendSetResult(code: Int?, message: String?, pageType: String) {
        createEvent().newEvent("rd_pin_set_result").withParams {
            put("page_type", pageType)
            put("code", code)
            put("message", message)
        }.send()
    }

    fun leaveVerifyPage(status: Int, action: Int) {
        createEvent().newEvent("rd_pin_verify_leave_page").withParams {
            put("status", status)
            put("action", action)
        }.send()
    }

    fun verifyOtp(code: Int?, message: String?) {
        createEvent().newEvent("rd_pin_verify_otp").withParams {
            put("code", code)
            put("message", message)
        }.send()
    }

    fun verifyResult(code: Int?, message: String?) {
        createEvent().newEvent("rd_pin_verify_result").withParams {
            put("code", code)
            put("message", message)
        }.send()
    }

}
