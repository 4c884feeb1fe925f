/*
 * Installs a process-wide crash handler that, when crashRecordMode is 1, saves a copy of the
 * resumed page's current PageInfo under "crash" and then passes the crash on to the default
 * handler that was set before. Nothing is recorded until install runs.
 */
package app.pageshow

import logger.BtmLogger
import app.btm.page.PageRecorder as BtmPageRecorder
import app.btm.page.ResumedPageHolder
import app.settings.BtmSettings

class CrashPageRecorder : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        BtmLogger.error("UncaughtExceptionHandler", true) { thread.name }
        if (BtmSettings.getSettings().pageShowConfig.crashRecordMode == 1) {
            val resumedPage = ResumedPageHolder.resumedPage
            if (resumedPage != null) {
                val pageInfoStack = BtmPageRecorder.getPageInfoStack(resumedPage)
                if (pageInfoStack != null) {
                    val current = pageInfoStack.current()
                    if (current != null) {
                        // The save is synchronous so the record is written before control passes
                        // to the previous handler, which may end the process.
                        with(PageShowManager) { current.copy().saveSync("crash") }
                    }
                }
            }
        }
        previousHandler?.uncaughtException(thread, throwable)
    }

    companion object {
        private var previousHandler: Thread.UncaughtExceptionHandler? = null

        fun install() {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(CrashPageRecorder())
        }
    }
}
