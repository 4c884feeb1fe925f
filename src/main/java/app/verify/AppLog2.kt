/*
 * Gates log output on one level field: each method forwards the tag and message to CompatHelper
 * only when logLevel reaches that method's own threshold (warn 4, info 3, error 5, debug 6), and a
 * null msg is sent as the text "null".
 */
package app.verify

import app.compat.CompatHelper

/**
 * 日志输出工具类
 */
object AppLog2 {
    /**
     * At 1, every forwarding method returns early, while logException prints the stack trace
     * because 1 is below 3.
     */
    private var logLevel = 1

    @JvmStatic
    fun logWarn(tag: String?, msg: String?) {
        if (logLevel < 4) {
            return
        }
        CompatHelper.logInfo(tag, msg.toString())
    }

    @JvmStatic
    fun logInfo(tag: String?, msg: String?) {
        if (logLevel < 3) {
            return
        }
        CompatHelper.logPlain(tag, msg.toString())
    }

    @JvmStatic
    fun isDebugEnabled(): Boolean {
        return logLevel > 6
    }

    @JvmStatic
    fun logDebug(tag: String?, msg: String?) {
        if (logLevel < 6) {
            return
        }
        CompatHelper.logDebug(tag, msg.toString())
    }

    @JvmStatic
    fun logException(e: Exception) {
        if (logLevel < 3) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun logError(tag: String?, msg: String?) {
        if (logLevel < 5) {
            return
        }
        CompatHelper.logError(tag, msg.toString())
    }
}
