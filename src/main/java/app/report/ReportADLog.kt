/*
 * Bridge method "x.reportADLog" at PROTECT access. handle converts the raw params, passes them to
 * the subclass's report, and turns the subclass's Callback2 replies into bridge success or failure
 * responses. Subclasses supply only report; the conversion, the failure on bad input and the
 * result-to-map step stay here.
 */
package app.report

import dalnelio.BridgeContext
import dalnelio.IxdeNex
import dalnelio.BridgeType
import dalnelio.base.BaseStorageMethod
import dalnelio.result.StorageResult
import reportparams.ReportADLogParams

abstract class ReportADLog : BaseStorageMethod() {
    override val name: String get() = "x.reportADLog"

    override fun accessLevel(): BridgeContext.AccessLevel {
        return BridgeContext.AccessLevel.PROTECT
    }

    override fun paramsClass(): Class<ReportADLogParams> {
        return ReportADLogParams::class.java
    }

    override fun resultClass(): Class<StorageResult> {
        return StorageResult::class.java
    }

    abstract fun report(
        params: ReportADLogParams, callback: Callback2,
        type: BridgeType
    )

    override fun handle(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) {
        val convertParams = ReportADLogParams.convert(params)
        // A null conversion sends failure code -3 and returns, so report is never called with
        // missing params.
        if (convertParams == null) {
            sendFailure(callback, -3)
            return
        }
        report(convertParams, object : Callback2 {
            override fun onFailure(code: Int, msg: String) {
                sendFailure(
                    callback,
                    code,
                    msg
                )
            }

            override fun onSuccess(result: StorageResult, msg: String) {
                // Flattens the result into a map, because the success reply is sent as a map
                // together with msg.
                val output: Map<String, Any> =
                    StorageResult.toMap(result)
                sendSuccess(callback, output, msg)
            }
        }, type)
    }

    interface Callback2 {
        fun onSuccess(result: StorageResult, msg: String)
        fun onFailure(code: Int, msg: String)
    }
}
