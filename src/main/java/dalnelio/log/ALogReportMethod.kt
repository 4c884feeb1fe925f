/*
 * Maps the page's level string to a Logger2 call with the tag and message, then answers an empty
 * success; an unknown level fails with code -3.
 */
package dalnelio.log

import app.report.ReportLog
import dalnelio.BridgeType
import dalnelio.result.StorageResult
import logging.Logger2
import reportparams.ReportALogParams

/** x.reportALog: writes the page's line to the app's log at its level. */
class ALogReportMethod : ReportLog() {

    override fun report(params: ReportALogParams, callback: Callback2, type: BridgeType) {
        // Levels must match exactly and are case-sensitive: "Info" or "warning" fall to the else
        // branch.
        when (params.level) {
            "verbose" -> Logger2.verbose(params.tag, params.message)
            "debug" -> Logger2.debug(params.tag, params.message)
            "info" -> Logger2.info(params.tag, params.message)
            "warn" -> Logger2.logger.warn(params.tag, params.message)
            "error" -> Logger2.logger.error(params.tag, params.message)
            else -> return callback.onFailure(-3, "level not support: ${params.level}")
        }
        // Reached only after one of the five levels has logged.
        callback.onSuccess(StorageResult())
    }
}
