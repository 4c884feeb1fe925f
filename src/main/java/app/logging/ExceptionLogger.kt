package app.logging

import app.diagnostics.Ensure

/** Reports a caught exception to the app's error reporting, which the app goes on after. */
object ExceptionLogger {
    @JvmStatic
    fun log(throwable: Throwable) = Ensure.reportThrowable(throwable)
}
