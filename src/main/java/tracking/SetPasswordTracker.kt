package tracking

import analytics.events.EventBuilder

/**
 * The PIN set-up steps' results: the code-for-ticket exchange and the PIN set itself, each with the
 * server's code and message; [logSetPinResult]'s way tells a ticket got from a code ("by_otp") from
 * one handed in by the caller ("directly").
 */
object SetPasswordTracker {
    fun logVerifyCodeResult(code: Int, message: String?) {
        EventBuilder("pin_verify_code_result")
            .put("code", code)
            .put("message", message)
            .emit()
    }

    fun logSetPinResult(code: Int, message: String?, way: String) {
        EventBuilder("pin_set_result")
            .put("code", code)
            .put("message", message)
            .put("way", way)
            .emit()
    }
}
