/*
 * Exposes the bridge call "x.makePhoneCall" at PROTECT access. execute parses PhoneNumberParams
 * and hands them to the subclass's handle. An adapter turns PhoneCallCallback results into
 * reportSuccess with StorageResult.toMap, or into reportFailure with the given code.
 */
package app.jsbridge.methods

import dalnelio.base.BaseStorageMethod
import dalnelio.BridgeContext
import dalnelio.BridgeContext.BridgeCallback
import dalnelio.IxdeNex as BridgeParams
import dalnelio.BridgeType
import bridge.params.PhoneNumberParams
import dalnelio.result.StorageResult

abstract class MakePhoneCallMethod : BaseStorageMethod() {
    override val name = "x.makePhoneCall"

    /**
     * Only onSuccess has a default for msg; onFailure needs both a code and a message.
     */
    interface PhoneCallCallback {
        fun onSuccess(result: StorageResult, msg: String = "")
        fun onFailure(code: Int, msg: String)
    }

    override fun getPermission() = BridgeContext.AccessLevel.PROTECT
    override fun getParamsClass() = PhoneNumberParams::class.java
    override fun getResultClass() = StorageResult::class.java

    abstract fun handle(params: PhoneNumberParams, callback: PhoneCallCallback, type: BridgeType)

    override fun execute(params: BridgeParams, callback: BridgeCallback, type: BridgeType) {
        val p = PhoneNumberParams.parse(params)
        // When parse returns null, failure -3 is reported and handle is not called.
        if (p == null) {
            reportFailure(callback, -3)
            return
        }
        handle(p, object : PhoneCallCallback {
            override fun onSuccess(result: StorageResult, msg: String) = reportSuccess(callback, StorageResult.toMap(result), msg)
            override fun onFailure(code: Int, msg: String) = reportFailure(callback, code, msg)
        }, type)
    }
}
