/*
 * Exposes the bridge call "x.allowCaptureScreen". execute turns the incoming BridgeParams into
 * AllowParams and passes them to the subclass's handle together with an adapter callback. The
 * adapter maps a StorageResult through toMap into reportSuccess and forwards failure codes
 * unchanged to reportFailure.
 */
package app.jsbridge.methods

import dalnelio.base.BaseStorageMethod
import dalnelio.BridgeContext
import dalnelio.BridgeContext.BridgeCallback
import dalnelio.IxdeNex as BridgeParams
import dalnelio.BridgeType
import bridge.params.AllowParams
import dalnelio.result.StorageResult

abstract class AllowCaptureScreenMethod : BaseStorageMethod() {
    override val name = "x.allowCaptureScreen"

    /**
     * msg defaults to an empty string, so implementations may report success with the result
     * alone.
     */
    interface Callback2 {
        fun onSuccess(result: StorageResult, msg: String = "")
        fun onFailure(code: Int, msg: String)
    }

    override fun getPermission() = BridgeContext.AccessLevel.PROTECT
    override fun getParamsClass() = AllowParams::class.java
    override fun getResultClass() = StorageResult::class.java

    abstract fun handle(params: AllowParams, callback: Callback2, type: BridgeType)

    override fun execute(params: BridgeParams, callback: BridgeCallback, type: BridgeType) {
        // The parsed value goes straight to handle.
        val p = AllowParams.parse(params)
        handle(p, object : Callback2 {
            override fun onSuccess(result: StorageResult, msg: String) = reportSuccess(callback, StorageResult.toMap(result), msg)
            override fun onFailure(code: Int, msg: String) = reportFailure(callback, code, msg)
        }, type)
    }
}
