package th1

import analytics.events.EventBuilder

/**
 * The PIN page's results for tracking: the page's end with the steps the user reached and whether
 * the PIN was set, and each verification code sent, with the server's code and message.
 */
object AccountDeleteState {
    fun reportSetPinResult(flags: Int, result: Int, way: String) {
        EventBuilder("set_pin_page_result")
            .put("flags", flags)
            .put("result", result)
            .put("way", way)
            .emit()
    }

    fun reportSendCodeResult(code: Int, message: String) {
        EventBuilder("set_pin_send_code_result")
            .put("code", code)
            .put("message", message)
            .emit()
    }
}
