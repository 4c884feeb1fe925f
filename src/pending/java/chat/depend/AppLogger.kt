/*
 * Forwards logged messages and unreachable-state throwables to Ensure's matching report calls.
 */
package chat.depend

import app.diagnostics.Ensure
import w00.ErrorReporter

class AppLogger : ErrorReporter {

    override fun log(message: String?, enableLocalTestTip: Boolean) {
        Ensure.reportMessage(message)
    }

    override fun ensureNotReachHere(t: Throwable) {
        Ensure.reportThrowable(t)
    }

}
