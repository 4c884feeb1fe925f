/*
 * Implements Options.Reporter with empty bodies, so reported durations and messages are accepted
 * and then dropped.
 */
package app.latch3

import latch.Options

object PageEventReporter : Options.Reporter {
    override fun reportDuration(pageUrl: String, occasion: Int, duration: Long) {
    }

    override fun reportMessage(pageUrl: String, occasion: Int, message: String, extra: Map<String, Any>) {
    }
}
