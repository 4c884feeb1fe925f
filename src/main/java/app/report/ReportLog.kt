/*
 * Bridge method "x.reportALog" at PROTECT access. handle turns the raw params into
 * ReportALogParams, passes them with a Callback2 adapter to the subclass's report, and relays each
 * reply to the bridge callback. Failures keep the code and message the subclass gives; successes
 * are converted to a map first.
 */
package app.report

import dalnelio.BridgeContext
import dalnelio.IxdeNex
import dalnelio.BridgeType
import dalnelio.base.BaseStorageMethod
import dalnelio.result.StorageResult
import reportparams.ReportALogParams

abstract class ReportLog : BaseStorageMethod() {
    override val name: String = "x.reportALog"

    private val access: BridgeContext.AccessLevel = BridgeContext.AccessLevel.PROTECT

    override fun accessLevel(): BridgeContext.AccessLevel {
        return access
    }

    override fun paramsClass(): Class<ReportALogParams> {
        return ReportALogParams::class.java
    }

    override fun resultClass(): Class<StorageResult> {
        return StorageResult::class.java
    }

    interface Callback2 {
        /**
         * The empty default for msg lets implementations call onSuccess(result); overriders
         * inherit it.
         */
        fun onSuccess(result: StorageResult, msg: String = "")
        fun onFailure(code: Int, msg: String)
    }

    abstract fun report(
        params: ReportALogParams, callback: Callback2,
        type: BridgeType
    )

    override fun handle(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) {
        val convertParams = ReportALogParams.convert(params)
        // When conversion returns null, failure -3 is sent and report is skipped.
        if (convertParams == null) {
            sendFailure(callback, -3)
            return
        }
        // The adapter holds the bridge callback, so the subclass never calls it directly.
        report(convertParams, object : Callback2 {
            override fun onFailure(code: Int, msg: String) {
                sendFailure(
                    callback,
                    code,
                    msg
                )
            }

            override fun onSuccess(result: StorageResult, msg: String) {
                val output: Map<String, Any> =
                    StorageResult.toMap(result)
                sendSuccess(callback, output, msg)
            }
        }, type)
    }
}
