package dalnelio.log

import app.payload.AdLogEvent
import app.report.ReportADLog
import com.bytedance.ies.dalnelio.base.runtime.depend.IReportADLogResultCallback
import com.bytedance.ies.dalnelio.base.runtime.depend.XBaseRuntime
import dalnelio.BridgeType
import dalnelio.result.StorageResult
import reportparams.ReportADLogParams

/**
 * x.reportADLog: hands the page's ad event to the host's log (the page's runtime, else the app's),
 * which answers it; with no host log the call fails.
 */
class ADLogReportMethod : ReportADLog() {

    override fun report(params: ReportADLogParams, callback: Callback2, type: BridgeType) {
        val logDepend = getService(XBaseRuntime::class.java)?.getLogDepend()
            ?: XBaseRuntime.getINSTANCE()?.getLogDepend()
            ?: return callback.onFailure(0, "host log depend is not set")
        val event = AdLogEvent(
            params.label, params.tag, params.refer, params.groupId,
            params.creativeId, params.logExtra, params.extraParams
        )
        logDepend.handleReportADLog(serviceLocator, name, event, object : IReportADLogResultCallback {
            override fun onSuccess(msg: String) = callback.onSuccess(StorageResult(), msg)

            override fun onFailure(code: Int, msg: String) = callback.onFailure(code, msg)
        }, type)
    }
}
