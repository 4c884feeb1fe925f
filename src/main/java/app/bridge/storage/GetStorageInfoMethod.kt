/*
 * Base for the private x.getStorageInfo bridge method. handle converts the raw IxdeNex params with
 * b_2.a.a, passes them to the subclass's execute, and adapts its typed callback back to the bridge
 * callback. A successful KeysParams is turned into a map and sent with sendSuccess, and failures
 * pass their code and message on to sendError.
 */
package app.bridge.storage

import dalnelio.base.BaseStorageMethod
import dalnelio.IxdeNex
import dalnelio.BridgeContext.AccessLevel
import dalnelio.BridgeContext.BridgeCallback
import dalnelio.BridgeType
import ixdenex.KeysParams
import com.bytedance.ies.dalnelio.model.params.b_2

abstract class GetStorageInfoMethod : BaseStorageMethod() {
    override val name = "x.getStorageInfo"
    override fun getAccess() = AccessLevel.PRIVATE

    override fun getParamsClass(): Class<b_2> = b_2::class.java
    override fun getResultClass(): Class<KeysParams> = KeysParams::class.java

    interface GetStorageInfoCallback {
        fun onSuccess(result: KeysParams, msg: String = "")
        fun onFailure(code: Int, msg: String)
    }

    abstract fun execute(params: b_2, callback: GetStorageInfoCallback, type: BridgeType)

    override fun handle(params: IxdeNex, callback: BridgeCallback, type: BridgeType) {
        val parsedParams = b_2.a.a(params)

        execute(parsedParams, object : GetStorageInfoCallback {
            override fun onSuccess(result: KeysParams, msg: String) {
                // If the result yields no map, the call fails with code -5 instead of reporting
                // success.
                val data = KeysParams.toMap(result) ?: run {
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
