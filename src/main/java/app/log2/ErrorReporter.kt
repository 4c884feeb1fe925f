/*
 * Throttles error reports. reportError acts only when rate limiting is on and the code is in the
 * configured list. It hands Dispatcher a window, in seconds, that runs from the configured span
 * before now up to now. reportRateLimited saves that window only if it starts at or after the end
 * of the last saved one.
 */
package app.log2

import btm.util.Dispatcher
import app.page.BtmConfigHolder
import app.settings.BtmSettings

internal object ErrorReporter {
    @Volatile
    private var lastReportTime = 0L
    private val errorCounts = HashMap<Int, Int>()

    /**
     * 上报错误码
     * @param errorCode 错误码
     * @param label 错误信息
     */
    fun reportError(errorCode: Int, label: String) {
        val config = BtmSettings.settings.errorReport
        if (config.rateLimitEnabled == 1 && errorCode in config.rateLimitCodes) {
            val curTime = System.currentTimeMillis() / 1000
            val startTime = curTime - config.rateLimitWindow
            Dispatcher.submit(Runnable {
                reportRateLimited(
                    startTime,
                    errorCode,
                    curTime,
                    label
                )
            })
        }
    }

    private fun reportRateLimited(
        startTime: Long,
        errorCode: Int,
        endTime: Long,
        errorMsg: String
    ) {
        if (startTime >= lastReportTime) {
            val errorCount = errorCounts[errorCode]
            // Each code starts with defaultCount reports. With 3, three saves leave the count at
            // 0, and later errors with that code are dropped. The count drops even if save throws,
            // but lastReportTime moves only on success.
            if (errorCount == null || errorCount > 0) {
                errorCounts[errorCode] =
                    (errorCount ?: BtmSettings.settings.errorReport.defaultCount) - 1
                runCatching {
                    BtmConfigHolder.sentEventRepository?.save(startTime, endTime, errorMsg)
                    lastReportTime = endTime
                }
            }
        }
    }
}
