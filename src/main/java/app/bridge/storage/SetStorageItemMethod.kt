/*
 * Base for the private x.setStorageItem bridge method, which takes SetParams and answers with
 * StorageResult. handle parses the raw params, runs the subclass's execute, and relays its typed
 * callback: success sends the mapped result with sendSuccess, and failure passes code and message
 * to sendError.
 */
package app.bridge.storage

import dalnelio.base.BaseStorageMethod
import dalnelio.IxdeNex
import dalnelio.BridgeContext.AccessLevel
import dalnelio.BridgeContext.BridgeCallback
import dalnelio.BridgeType
import dalnelio.result.StorageResult
import ixdenex.SetParams

abstract class SetStorageItemMethod : BaseStorageMethod() {
    override val name = "x.setStorageItem"
    override fun getAccess() = AccessLevel.PRIVATE

    override fun getParamsClass(): Class<SetParams> = SetParams::class.java
    override fun getResultClass(): Class<StorageResult> = StorageResult::class.java

    /**
     * msg defaults to empty, so an implementation may report success without a message.
     */
    interface SetStorageItemCallback {
        fun onSuccess(result: StorageResult, msg: String = "")
        fun onFailure(code: Int, msg: String)
    }

    abstract fun execute(params: SetParams, callback: SetStorageItemCallback, type: BridgeType)

    override fun handle(params: IxdeNex, callback: BridgeCallback, type: BridgeType) {
        // Params that fail to parse end the call with code -3, so execute only ever receives
        // parsed SetParams.
        val parsedParams = SetParams.fromParams(params) ?: run {
            sendError(callback, -3)
            return
        }

        execute(parsedParams, object : SetStorageItemCallback {
            override fun onSuccess(result: StorageResult, msg: String) {
                val data = StorageResult.toMap(result)
                sendSuccess(callback, data, msg)
            }

            override fun onFailure(code: Int, msg: String) {
                sendError(callback, code, msg)
            }
        }, type)
    }
}
