/*
 * Bridge method "x.reportAppLog", open at PUBLIC access. handle converts the raw params, calls the
 * subclass's report, and sends the StorageResult it reports back as a map. Params that cannot be
 * converted end the call with failure code -3 before report runs.
 */
package app.report

import dalnelio.BridgeContext
import dalnelio.IxdeNex
import dalnelio.BridgeType
import dalnelio.base.BaseStorageMethod
import dalnelio.result.StorageResult
import reportparams.ReportAppLogParams

abstract class ReportAppLog : BaseStorageMethod() {
    override val name: String = "x.reportAppLog"

    private val access: BridgeContext.AccessLevel = BridgeContext.AccessLevel.PUBLIC

    override fun accessLevel(): BridgeContext.AccessLevel {
        return access
    }

    override fun paramsClass(): Class<ReportAppLogParams> {
        return ReportAppLogParams::class.java
    }

    override fun resultClass(): Class<StorageResult> {
        return StorageResult::class.java
    }

    interface Callback2 {

        /**
         * msg defaults to an empty string, so report implementations may call onSuccess(result)
         * alone; the override below inherits this default.
         */
        fun onSuccess(result: StorageResult, msg: String = "")
    }

    abstract fun report(
        params: ReportAppLogParams,
        callback: Callback2,
        type: BridgeType
    )

    override fun handle(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) {
        val convertParams = ReportAppLogParams.convert(params)
        if (convertParams == null) {
            sendFailure(callback, -3)
            return
        }
        report(convertParams, object : Callback2 {

            override fun onSuccess(result: StorageResult, msg: String) {
                // The bridge callback is captured here, so the reply is sent whenever the subclass
                // calls onSuccess.
                val output: Map<String, Any> = StorageResult.toMap(result)
                sendSuccess(callback, output, msg)
            }
        }, type)
    }
}
