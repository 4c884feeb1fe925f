/*
 * Exposes the "x.open" bridge method at PROTECT access. execute turns the raw params into
 * OpenParams and passes them to the subclass's open along with a Callback2 adapter. Results reach
 * the bridge callback through that adapter. If parsing returns null, it answers error code -3 and
 * open is never called.
 */
package bridge4

import dalnelio.base.BaseStorageMethod
import dalnelio.BridgeContext
import dalnelio.IxdeNex
import dalnelio.BridgeType
import dalnelio.result.StorageResult

abstract class OpenAction : BaseStorageMethod() {
    interface Callback2 {
        fun onSuccess(result: StorageResult, msg: String= "")
        fun onFailure(code: Int, msg: String)
    }

    override val name: String get() = "x.open"

    override fun getPermission(): BridgeContext.AccessLevel {
        return BridgeContext.AccessLevel.PROTECT
    }

    override fun getParamsClass(): Class<OpenParams> {
        return OpenParams::class.java
    }

    override fun getResultClass(): Class<StorageResult> {
        return StorageResult::class.java
    }

    override fun execute(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) {
        val openParams = OpenParams.from(params) ?: run {
            respondError(callback, -3)
            return
        }
        open(openParams, object : Callback2 {
            override fun onSuccess(result: StorageResult, msg: String) {
                // Success results are flattened with StorageResult.toMap before sending, while a
                // failure passes the subclass's code and message through unchanged.
                respondSuccess(callback, StorageResult.toMap(result), msg)
            }

            override fun onFailure(code: Int, msg: String) {
                respondError(callback, code, msg)
            }
        }, type)
    }

    abstract fun open(params: OpenParams, callback: Callback2, type: BridgeType)

}
