/*
 * Logs only the throwable's string form under the tag and ignores the JSON.
 */
package app.logging2

import app.compat.CompatHelper

class ThrowableLogSink : LogSink {
    override fun log(tag: String, json: String?, e: Throwable) {
        CompatHelper.logDebug(tag, e.toString())
    }
}
