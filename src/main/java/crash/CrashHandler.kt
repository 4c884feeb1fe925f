/*
 * Uncaught-exception handler that logs the throwable under the Helios-Crash tag with its thread
 * name, then reports it through ApmReporter.
 */
package crash

import logging.logDebugThrowable
import privacy2.ApmReporter

object CrashHandler : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        logDebugThrowable("Helios-Crash", "${t.name}: $e", e)
        // The label marks events raised by this default handler; no extra data map is attached.
        ApmReporter.report(
            ExceptionEvent(
                thread = t,
                e = e,
                label = "DefaultUncaughtExceptionHandler",
            ),
        )
    }
}
