/*
 * Base for the private x.removeStorageItem bridge method, which takes GetParams and answers with
 * StorageResult. handle parses the raw params, runs the subclass's execute, and relays its typed
 * callback to the bridge callback. It sends the mapped result on success and the given code and
 * message on failure.
 */
package app.bridge.storage

import dalnelio.base.BaseStorageMethod
import dalnelio.IxdeNex
import dalnelio.BridgeContext.AccessLevel
import dalnelio.BridgeContext.BridgeCallback
import dalnelio.BridgeType
import dalnelio.result.StorageResult
import ixdenex.GetParams

abstract class RemoveStorageItemMethod : BaseStorageMethod() {
    override val name = "x.removeStorageItem"
    override fun getAccess() = AccessLevel.PRIVATE

    override fun getParamsClass(): Class<GetParams> = GetParams::class.java
    override fun getResultClass(): Class<StorageResult> = StorageResult::class.java

    interface RemoveStorageItemCallback {
        fun onSuccess(result: StorageResult, msg: String = "")
        fun onFailure(code: Int, msg: String)
    }

    abstract fun execute(params: GetParams, callback: RemoveStorageItemCallback, type: BridgeType)

    override fun handle(params: IxdeNex, callback: BridgeCallback, type: BridgeType) {
        // Unparsable params fail with code -3, and execute is never called.
        val parsedParams = GetParams.fromParams(params) ?: run {
            sendError(callback, -3)
            return
        }

        execute(parsedParams, object : RemoveStorageItemCallback {
            override fun onSuccess(result: StorageResult, msg: String) {
                // Unlike the get methods, the mapped result is sent as it is, with no -5 check.
                val data = StorageResult.toMap(result)
                sendSuccess(callback, data, msg)
            }

            override fun onFailure(code: Int, msg: String) {
                sendError(callback, code, msg)
            }
        }, type)
    }
}
