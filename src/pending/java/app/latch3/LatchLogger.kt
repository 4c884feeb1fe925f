/*
 * Forwards each Options.Logger level to the matching CompatHelper call, tags every message
 * "Latch", and passes the throwable through as given, including null.
 */
package app.latch3

import app.compat.CompatHelper
import latch.Options

object LatchLogger : Options.Logger {
    override fun error(msg: String, throwable: Throwable?) {
        CompatHelper.logErrorThrowable("Latch", msg, throwable)
    }

    override fun plain(msg: String, throwable: Throwable?) {
        CompatHelper.logPlainThrowable("Latch", msg, throwable)
    }

    override fun info(msg: String, throwable: Throwable?) {
        CompatHelper.logInfoThrowable("Latch", msg, throwable)
    }

    override fun debug(msg: String, throwable: Throwable?) {
        CompatHelper.logDebugThrowable("Latch", msg, throwable)
    }
}
