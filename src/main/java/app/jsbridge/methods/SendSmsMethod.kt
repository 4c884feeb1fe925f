/*
 * Exposes the bridge call "x.sendSMS" at PROTECT access. execute parses SmsParams, rejects
 * unparsable input, and otherwise delegates to handle. A callback adapter maps StorageResult into
 * reportSuccess and passes failure codes through to reportFailure.
 */
package app.jsbridge.methods

import dalnelio.base.BaseStorageMethod
import dalnelio.BridgeContext
import dalnelio.BridgeContext.BridgeCallback
import dalnelio.IxdeNex as BridgeParams
import dalnelio.BridgeType
import bridge.params.SmsParams
import dalnelio.result.StorageResult

abstract class SendSmsMethod : BaseStorageMethod() {
    override val name = "x.sendSMS"

    interface SmsCallback {
        fun onSuccess(result: StorageResult, msg: String = "")
        fun onFailure(code: Int, msg: String)
    }

    override fun getPermission() = BridgeContext.AccessLevel.PROTECT
    override fun getParamsClass() = SmsParams::class.java
    override fun getResultClass() = StorageResult::class.java

    abstract fun handle(params: SmsParams, callback: SmsCallback, type: BridgeType)

    override fun execute(params: BridgeParams, callback: BridgeCallback, type: BridgeType) {
        val p = SmsParams.parse(params)
        // A null from parse is reported as failure -3, and handle is never invoked with it.
        if (p == null) {
            reportFailure(callback, -3)
            return
        }
        handle(p, object : SmsCallback {
            override fun onSuccess(result: StorageResult, msg: String) = reportSuccess(callback, StorageResult.toMap(result), msg)
            override fun onFailure(code: Int, msg: String) = reportFailure(callback, code, msg)
        }, type)
    }
}
