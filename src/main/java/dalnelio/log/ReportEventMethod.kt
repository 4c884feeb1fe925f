package dalnelio.log

import analytics.events.EventBuilder
import app.report.ReportAppLog
import dalnelio.BridgeType
import dalnelio.result.StorageResult
import reportparams.ReportAppLogParams

/** x.reportAppLog: sends the page's event, with its parameters, to the app's event log. */
class ReportEventMethod : ReportAppLog() {

    override fun report(params: ReportAppLogParams, callback: Callback2, type: BridgeType) {
        val event = EventBuilder(params.eventName)
        params.params.forEach { (key, value) -> event.put(key, value) }
        event.emit()
        callback.onSuccess(StorageResult())
    }
}
