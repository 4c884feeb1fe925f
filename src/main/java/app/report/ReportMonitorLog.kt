/*
 * Bridge method "x.reportMonitorLog" at PROTECT access. handle converts the raw IxdeNex input into
 * ReportMonitorLogParams, runs the subclass's report, and maps its Callback2 answers onto
 * sendFailure and sendSuccess of the bridge callback. Subclasses therefore deal only in typed
 * params and StorageResult.
 */
package app.report

import dalnelio.BridgeContext
import dalnelio.IxdeNex
import dalnelio.BridgeType
import dalnelio.base.BaseStorageMethod
import dalnelio.result.StorageResult
import reportparams.ReportMonitorLogParams

abstract class ReportMonitorLog : BaseStorageMethod() {
    override val name: String = "x.reportMonitorLog"

    private val access: BridgeContext.AccessLevel = BridgeContext.AccessLevel.PROTECT

    override fun accessLevel(): BridgeContext.AccessLevel {
        return access
    }

    override fun paramsClass(): Class<ReportMonitorLogParams> {
        return ReportMonitorLogParams::class.java
    }

    override fun resultClass(): Class<StorageResult> {
        return StorageResult::class.java
    }

    interface Callback2 {

        /**
         * Callers may omit msg, which then arrives as an empty string.
         */
        fun onSuccess(result: StorageResult, msg: String = "")
        fun onFailure(code: Int, msg: String)
    }

    abstract fun report(
        params: ReportMonitorLogParams,
        callback: Callback2,
        type: BridgeType
    )

    override fun handle(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) {
        val convertParams = ReportMonitorLogParams.convert(params)
        // A null conversion answers the bridge at once with failure code -3, and report is not
        // reached.
        if (convertParams == null) {
            sendFailure(callback, -3)
            return
        }
        report(convertParams, object : Callback2 {

            override fun onFailure(code: Int, msg: String) {
                sendFailure(callback, code, msg)
            }

            override fun onSuccess(result: StorageResult, msg: String) {
                // StorageResult.toMap produces the map payload that sendSuccess sends along with
                // msg.
                val output: Map<String, Any> = StorageResult.toMap(result)
                sendSuccess(callback, output, msg)
            }
        }, type)
    }
}
