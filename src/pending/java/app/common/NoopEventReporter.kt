/*
 * Event reporter that sends nothing and only logs each call, for example "click + {k=1}".
 */
package app.common

import logging.LogPlain

/**
 * 空的上报实现
 */
internal class NoopEventReporter : EventReporter {
    override fun report(
        event: String,
        params: Map<String, Any>
    ) {
        LogPlain("IApiReportNoop", "$event + $params")
    }

    companion object
}
