/*
 * Sends info and error log lines, with an optional throwable, to the ILogger set last, falling
 * back to CompatHelper plain or debug logging while no logger is set.
 */
package pj0

import app.compat.CompatHelper
import com.bytedance.ixnevik.common.interfaces.ILogger

object LoggerDelegate {

    private var delegate: ILogger? = null

    fun setDelegate(delegate: ILogger?) {
        this.delegate = delegate
    }

    fun logMessage(tag: String, message: String, e: Throwable? = null) {
        delegate?.logInfo(tag, message, e)
            ?: CompatHelper.logPlainThrowable(tag, message, e)
    }

    fun logError(tag: String, message: String, e: Throwable? = null) {
        delegate?.e(tag, message, e)
            ?: CompatHelper.logDebugThrowable(tag, message, e)
    }
}
