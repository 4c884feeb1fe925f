/*
 * Base for the private x.getStorageItem bridge method, which takes RemoveParams and answers with
 * DataParams. handle parses the raw params, hands them to the subclass's execute, and relays its
 * typed callback to the bridge: a result that maps is sent with sendSuccess, and failures pass
 * their code and message to sendError.
 */
package app.bridge.storage

import dalnelio.base.BaseStorageMethod
import dalnelio.IxdeNex
import dalnelio.BridgeContext.AccessLevel
import dalnelio.BridgeContext.BridgeCallback
import dalnelio.BridgeType
import ixdenex.DataParams
import ixdenex.RemoveParams

abstract class GetStorageItemMethod : BaseStorageMethod() {
    override val name = "x.getStorageItem"
    override fun getAccess() = AccessLevel.PRIVATE

    override fun getParamsClass(): Class<RemoveParams> = RemoveParams::class.java
    override fun getResultClass(): Class<DataParams> = DataParams::class.java

    interface GetStorageItemCallback {
        fun onSuccess(result: DataParams, msg: String = "")
        fun onFailure(code: Int, msg: String)
    }

    abstract fun execute(params: RemoveParams, callback: GetStorageItemCallback, type: BridgeType)

    override fun handle(params: IxdeNex, callback: BridgeCallback, type: BridgeType) {
        // Params that fail to parse end the call with code -3 before execute runs.
        val parsedParams = RemoveParams.fromParams(params) ?: run {
            sendError(callback, -3)
            return
        }

        execute(parsedParams, object : GetStorageItemCallback {
            override fun onSuccess(result: DataParams, msg: String) {
                // A result that yields no map fails the call with code -5.
                val data = DataParams.toMap(result) ?: run {
                    sendError(callback, -5)
                    return
                }
                sendSuccess(callback, data, msg)
            }

            override fun onFailure(code: Int, msg: String) {
                sendError(callback, code, msg)
            }
        }, type)
    }
}
