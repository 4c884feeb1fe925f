/*
 * Puts a crash hook ahead of whatever default uncaught-exception handler existed when install ran;
 * on a crash it submits a critical task, reports the current page as ended with reason "crash"
 * when killAppMode is 1, then passes the exception on.
 */
package com.bytedance.android.btm.impl.pageshow

import pages.CurrentActivityHolder
import pages.PageInfoRegistry
import reporter.PageEventReporter
import scheduler.TaskScheduler
import app.settings.BtmSettings

internal class KillAppUncaughtExceptionHandler : Thread.UncaughtExceptionHandler {

  override fun uncaughtException(t: Thread, e: Throwable) {
    TaskScheduler.instance.submit(taskName = "UncaughtExceptionHandler", critical = true) {
      t.name
    }
    // report the current page with the "crash" reason before the process dies
    if (BtmSettings.config.pageShowConfig.killAppMode == 1) {
      CurrentActivityHolder.currentActivity?.let { activity ->
        PageInfoRegistry.getPageInfoStack(activity)?.current()?.let { pageInfo ->
          PageEventReporter.reportPageEnd(pageInfo.copy(), "crash")
        }
      }
    }
    // If no earlier handler was saved, the exception stops here.
    uncaughtExceptionHandler?.uncaughtException(t, e)
  }

  companion object {
    fun install() {
      // Read before replacing, so the saved handler is the earlier one rather than this handler.
      uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
      Thread.setDefaultUncaughtExceptionHandler(KillAppUncaughtExceptionHandler())
    }

    private var uncaughtExceptionHandler: Thread.UncaughtExceptionHandler? = null
  }
}
