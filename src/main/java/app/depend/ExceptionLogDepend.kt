/*
 * Sends each logged throwable two ways: its string form goes to the debug log under the given tag,
 * and the throwable itself goes to Ensure's report.
 */
package app.depend

import app.compat.CompatHelper
import app.diagnostics.Ensure
import app.logging2.LogSink

internal class ExceptionLogDepend : LogSink {
    override fun log(tag: String, json: String?, e: Throwable) {
        CompatHelper.logDebug(tag, e.toString())
        Ensure.reportThrowable(e)
    }
}
