/*
 * Reports a throwable with its message and string data by first logging them as an error, then
 * forwarding to the IExceptionMonitor set last, or logging that none is set.
 */
package pj0

import app.compat.CompatHelper
import com.bytedance.ixnevik.common.interfaces.IExceptionMonitor

object ExceptionMonitorDelegate {

    private var delegate: IExceptionMonitor? = null

    fun setDelegate(delegate: IExceptionMonitor?) {
        this.delegate = delegate
    }

    fun reportException(throwable: Throwable, message: String, data: Map<String, String>) {
        CompatHelper.logErrorThrowable("BPEAExceptionMonitor", "message:$message data:$data", throwable)
        delegate?.reportThrowable(throwable, message, data) ?: CompatHelper.logError("BPEAExceptionMonitor", "no exceptionMonitor")
    }
}
