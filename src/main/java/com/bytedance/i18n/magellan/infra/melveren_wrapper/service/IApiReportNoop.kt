package com.bytedance.i18n.magellan.infra.melveren_wrapper.service

import logging.Logger2 as Logger
import app.common.EventReporter as IApiReport

/**
 * No-op report implementation that only logs the event and its params.
 */
class IApiReportNoop : IApiReport {

    /**
     * Nothing is sent anywhere; the event and its params only go to the log.
     */
    override fun report(event: String, params: Map<String, Any>) {
        Logger.log(TAG, "$event + $params")
    }

    companion object {
        private const val TAG = "IApiReportNoop"
    }
}
