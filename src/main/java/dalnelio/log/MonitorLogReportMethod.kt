package dalnelio.log

import app.registry.ServiceRegistry
import app.report.ReportMonitorLog
import com.bytedance.services.apm.api.IApmAgent
import dalnelio.BridgeType
import dalnelio.result.StorageResult
import org.json.JSONObject
import reportparams.ReportMonitorLogParams

/** x.reportMonitorLog: hands the page's log, under its type, to the app's monitoring agent. */
class MonitorLogReportMethod : ReportMonitorLog() {

    override fun report(params: ReportMonitorLogParams, callback: Callback2, type: BridgeType) {
        ServiceRegistry.getService(IApmAgent::class.java)?.monitorLog(params.logType, JSONObject(params.log))
        callback.onSuccess(StorageResult())
    }
}
