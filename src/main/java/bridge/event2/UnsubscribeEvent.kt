/*
 * Sets up the public bridge method x.unsubscribeEvent by parsing the raw params into
 * UnsubscribeEventParams and passing them to the abstract handle. When the subclass reports a
 * StorageResult through Callback2, that result is mapped and sent back with its message on the
 * bridge callback that came with the request.
 */
package bridge.event2

import dalnelio.base.BaseStorageMethod
import dalnelio.BridgeContext.AccessLevel
import dalnelio.BridgeContext.BridgeCallback
import dalnelio.IxdeNex
import dalnelio.BridgeType
import model.UnsubscribeEventParams
import dalnelio.result.StorageResult

abstract class UnsubscribeEvent : BaseStorageMethod() {

    override fun getAccess(): AccessLevel = AccessLevel.PUBLIC

    override val name: String = "x.unsubscribeEvent"

    override fun getParamsClass(): Class<UnsubscribeEventParams> = UnsubscribeEventParams::class.java

    override fun getResultClass(): Class<StorageResult> = StorageResult::class.java

    interface Callback2 {
        /**
         * An empty string is the default for msg, so a call with only the result is enough.
         */
        fun onSuccess(result: StorageResult, msg: String = "")
    }

    abstract fun handle(params: UnsubscribeEventParams, callback: Callback2, type: BridgeType)

    override fun invoke(params: IxdeNex, callback: BridgeCallback, type: BridgeType) {
        val bodyParams = UnsubscribeEventParams.parse(params)
        // reject requests whose params can't be parsed
        if (bodyParams == null) {
            respondError(callback, -3)
            return
        }

        // The reply travels through the bridge callback held by this adapter, so handle may finish
        // asynchronously.
        handle(bodyParams, object : Callback2 {
            override fun onSuccess(result: StorageResult, msg: String) {
                sendResult(callback, StorageResult.toMap(result), msg)
            }
        }, type)
    }

}
