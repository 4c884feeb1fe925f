/*
 * Presents a core ErrorInfo through PigeonError, mapping each getter onto one ErrorInfo getter;
 * for example, the trace id comes from getCheckMsg and the error time from getCheck.
 */
package app.pigeon

import com.bytedance.im.core.model.ErrorInfo
import im.pigeon.api.PigeonError

internal class PigeonIMError(private val imError: ErrorInfo) : PigeonError {

    override fun getTraceId(): String? {
        return imError.getCheckMsg()
    }

    override fun getErrorTime(): Long {
        return imError.getCheck()
    }

    override fun getCode(): Int {
        return imError.getCode()
    }

    override fun getThrowable(): Throwable? {
        return imError.getThrowable()
    }

    /**
     * A null log id is returned as an empty string, because the description is non-null.
     */
    override fun getDescription(): String {
        val logId = imError.getLogId()
        return logId ?: ""
    }

    override fun getDetail(): String? {
        return imError.getStatusMsg()
    }

    override fun toString(): String {
        return imError.toString()
    }

}
