package logging

import alog.LoggerConfig
import android.util.Log
import utils.LogEvent

/**
 * The app's log: every level goes through [logger], a [BaseLogger] that writes to the platform log
 * unless a bridge is set in its place. [enabled] guards the verbose debug traces that callers only
 * build when it is on.
 */
object Logger2 {
    @JvmField
    @Volatile
    var enabled: Boolean = true

    @JvmStatic
    @Volatile
    var logger: BaseLogger = BaseLogger()

    /** The player's guard for its call traces (read before each trace is built). */
    @JvmField
    @Volatile
    var ENABLED: Boolean = false

    /** Sets the logger that errors (and every other level) go through. */
    @JvmStatic fun setErrorLog(errorLog: BaseLogger) { logger = errorLog }

    open class BaseLogger {
        open fun verbose(tag: String?, msg: String?) { if (level <= 0) Log.v(tag, msg.orEmpty()) }
        open fun debug(tag: String?, msg: String?) { if (level <= 1) Log.d(tag, msg.orEmpty()) }
        open fun info(tag: String?, msg: String?) { if (level <= 2) Log.i(tag, msg.orEmpty()) }
        open fun warn(tag: String?, msg: String?) { if (level <= 3) Log.w(tag, msg.orEmpty()) }
        open fun warn(tag: String?, msg: String?, tr: Throwable?) { if (level <= 3) Log.w(tag, msg.orEmpty(), tr) }
        open fun error(tag: String?, msg: String?) { Log.e(tag, msg.orEmpty()) }
        open fun error(tag: String?, msg: String?, tr: Throwable?) { Log.e(tag, msg.orEmpty(), tr) }

        /** The folder of the log files, once a config is set. */
        open fun getLogDir(): String? = config?.logDir

        /** Writes out what is buffered; the platform log holds no buffer. */
        open fun flush() {}
    }

    /** The lowest level written: 0 verbose, 1 debug, 2 info, 3 warn, 4 error (errors always are). */
    @JvmStatic
    @Volatile
    var level: Int = 0
        private set

    @Volatile
    private var config: LoggerConfig? = null

    @JvmStatic fun setLevel(level: Int) { this.level = level }
    @JvmStatic fun setDebugMode(debug: Boolean) { enabled = debug }
    @JvmStatic fun setConfig(config: LoggerConfig) { this.config = config }
    @JvmStatic fun flush() = logger.flush()


    @JvmStatic fun verbose(tag: String?, msg: String?) = logger.verbose(tag, msg)
    @JvmStatic fun v(tag: String?, msg: String?) = logger.verbose(tag, msg)
    @JvmStatic fun trace(msg: String?) = logger.verbose(null, msg)
    @JvmStatic fun debug(tag: String?, msg: String?) = logger.debug(tag, msg)
    @JvmStatic fun debug(msg: String?) = logger.debug(null, msg)
    @JvmStatic fun debug(): Boolean = enabled
    @JvmStatic fun d(tag: String?, msg: String?) = logger.debug(tag, msg)
    @JvmStatic fun b(tag: String?, msg: String?) = logger.debug(tag, msg)
    @JvmStatic fun logD(tag: String?, msg: String?) = logger.debug(tag, msg)
    @JvmStatic fun log(tag: String?, msg: String?) = logger.debug(tag, msg)
    @JvmStatic fun log(msg: String?) = logger.debug(null, msg)
    @JvmStatic fun log(tag: String?, action: String?, msg: String?) = logger.debug(tag, "[$action] $msg")
    /** The hybrid kit's form: the message first, written at [level] under [tag]. */
    @JvmStatic fun log(msg: String?, level: app.concurrent.LogLevel, tag: String?) = when (level) {
        app.concurrent.LogLevel.V -> logger.verbose(tag, msg)
        app.concurrent.LogLevel.D -> logger.debug(tag, msg)
        app.concurrent.LogLevel.I -> logger.info(tag, msg)
        app.concurrent.LogLevel.W -> logger.warn(tag, msg)
        app.concurrent.LogLevel.E -> logger.error(tag, msg)
    }
    @JvmStatic fun info(tag: String?, msg: String?) = logger.info(tag, msg)
    @JvmStatic fun i(tag: String?, msg: String?) = logger.info(tag, msg)
    @JvmStatic fun logI(tag: String?, msg: String?) = logger.info(tag, msg)
    @JvmStatic fun logI(msg: String?) = logger.info(null, msg)
    @JvmStatic fun logInfo(tag: String?, msg: String?) = logger.info(tag, msg)
    @JvmStatic fun warn(tag: String?, msg: String?) = logger.warn(tag, msg)
    @JvmStatic fun warn(msg: String?) = logger.warn(null, msg)
    @JvmStatic fun warn(tag: String?, msg: String?, tr: Throwable?) = logger.warn(tag, msg, tr)
    @JvmStatic fun warn(tag: String?, msg: String?, tr: Throwable?, report: Boolean) {
        logger.warn(tag, msg, tr)
        if (report && tr != null) reportThrowable(tr)
    }
    @JvmStatic fun w(tag: String?, msg: String?) = logger.warn(tag, msg)
    /** A step's record: [msg] of [action] under [tag] (the fetch chain's form). */
    @JvmStatic fun warn(tag: String?, action: String?, msg: String?) = logger.warn(tag, "[$action] $msg")
    @JvmStatic fun warn(tag: String?, action: String?, msg: String?, tr: Throwable?) = logger.warn(tag, "[$action] $msg", tr)
    @JvmStatic fun error(tag: String?, action: String?, msg: String?) = logger.error(tag, "[$action] $msg")
    @JvmStatic fun error(tag: String?, action: String?, msg: String?, tr: Throwable?) = logger.error(tag, "[$action] $msg", tr)
    @JvmStatic fun w(tag: String?, msg: String?, tr: Throwable?, report: Boolean) = warn(tag, msg, tr, report)
    @JvmStatic fun error(tag: String?, msg: String?) = logger.error(tag, msg)
    @JvmStatic fun error(tag: String?, msg: String?, tr: Throwable?) = logger.error(tag, msg, tr)
    @JvmStatic fun error(tag: String?, tr: Throwable?) = logger.error(tag, tr?.message, tr)
    @JvmStatic fun error(tag: String?, msg: String?, tr: Throwable?, report: Boolean) {
        logger.error(tag, msg, tr)
        if (report && tr != null) reportThrowable(tr)
    }
    @JvmStatic fun e(tag: String?, msg: String?) = logger.error(tag, msg)
    @JvmStatic fun error(msg: String?) = logger.error(null, msg)
    @JvmStatic fun e(msg: String?) = logger.error(null, msg)
    @JvmStatic fun e(tag: String?, msg: String?, tr: Throwable?) = logger.error(tag, msg, tr)
    @JvmStatic fun logError(tr: Throwable?, msg: String?) = logger.error(null, msg, tr)
    @JvmStatic fun logError(msg: String?, tr: Throwable?) = logger.error(null, msg, tr)
    @JvmStatic fun logError(tag: String?, msg: String?) = logger.error(tag, msg)
    @JvmStatic fun logError(msg: String?) = logger.error(null, msg)
    @JvmStatic fun logDebug(msg: String?) = logger.debug(null, msg)
    @JvmStatic fun logException(tr: Throwable?) = logger.error(null, tr?.message, tr)
    @JvmStatic fun reportException(tr: Throwable?) = logger.error("Report", tr?.message, tr)
    @JvmStatic fun reportThrowable(tr: Throwable?) = logger.error("Report", tr?.message, tr)

    /** Builds the event only when logging is on. */
    @JvmStatic
    inline fun record(event: () -> LogEvent?) {
        if (enabled) event()?.let { logger.debug(it.tag, "[${it.type}] ${it.message}") }
    }
}
