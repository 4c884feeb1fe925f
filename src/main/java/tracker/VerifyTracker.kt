package tracker

import analytics.events.EventBuilder

/** The app-log events of the verify-PIN sheet. */
object VerifyTracker {
    /** A verify request's answer: the server's log id and message. */
    fun report(logId: String?, message: String?) {
        EventBuilder("verify_pin_result").param("log_id", logId).param("message", message).send()
    }

    /** The sheet closed: what the seller did (bits: 1 typed, 2 submitted, 4 banned) and whether it ended as a cancel (1) or not (0). */
    fun track(flags: Int, cancel: Int) {
        EventBuilder("verify_pin_close").param("action", flags).param("is_cancel", cancel).send()
    }
}
