/*
 * Exposes the bridge call "x.vibrate" at PROTECT access, with its parameters parsed as
 * ToastParams. execute rejects unparsable input with -3 and otherwise calls handle. Replies go
 * through an adapter that reports StorageResult maps on success and forwards failure codes.
 */
package app.jsbridge.methods

import dalnelio.base.BaseStorageMethod
import dalnelio.BridgeContext
import dalnelio.BridgeContext.BridgeCallback
import dalnelio.IxdeNex as BridgeParams
import dalnelio.BridgeType
import bridge.params.ToastParams
import dalnelio.result.StorageResult

abstract class VibrateMethod : BaseStorageMethod() {
    override val name = "x.vibrate"

    interface VibrateCallback {
        fun onSuccess(result: StorageResult, msg: String)
        /**
         * Both parameters have defaults here, so an implementation may call onFailure() and report
         * code 0 with an empty message.
         */
        fun onFailure(code: Int = 0, msg: String = "")
    }

    override fun getPermission() = BridgeContext.AccessLevel.PROTECT
    override fun getParamsClass() = ToastParams::class.java
    override fun getResultClass() = StorageResult::class.java

    abstract fun handle(params: ToastParams, callback: VibrateCallback, type: BridgeType)

    override fun execute(params: BridgeParams, callback: BridgeCallback, type: BridgeType) {
        val p = ToastParams.parse(params)
        // A null from parse stops execution before handle with failure -3.
        if (p == null) {
            reportFailure(callback, -3)
            return
        }
        handle(p, object : VibrateCallback {
            override fun onSuccess(result: StorageResult, msg: String) = reportSuccess(callback, StorageResult.toMap(result), msg)
            override fun onFailure(code: Int, msg: String) = reportFailure(callback, code, msg)
        }, type)
    }
}
