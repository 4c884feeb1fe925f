package app.bridge.storage

import app.base.BaseStorageMethod
import app.core.IxdeNex
import app.core.BridgeProvider.AccessLevel
import app.core.BridgeProvider.BridgeCallback
import app.core.BridgeType
import app.result.StorageResult
import ixdenex.SetParams

abstract class SetStorageItemMethod : BaseStorageMethod() {
    override val name = "x.setStorageItem"
    override val access = AccessLevel.PRIVATE

    override fun getParamsClass(): Class<SetParams> = SetParams::class.java
    override fun getResultClass(): Class<StorageResult> = StorageResult::class.java

    interface SetStorageItemCallback {
        fun onSuccess(result: StorageResult, msg: String = "")
        fun onFailure(code: Int, msg: String)
    }

    abstract fun execute(params: SetParams, callback: SetStorageItemCallback, type: BridgeType)

    override fun handle(params: IxdeNex, callback: BridgeCallback, type: BridgeType) {
        // Params that fail to parse are rejected with -3 before execute runs.
        val parsedParams = SetParams.fromParams(params) ?: run {
            sendError(callback, -3)
            return
        }

        execute(parsedParams, object : SetStorageItemCallback {
            override fun onSuccess(result: StorageResult, msg: String) {
                // The result map is sent without a null check, so no -5 path exists here.
                val data = StorageResult.toMap(result)
                sendSuccess(callback, data, msg)
            }

            override fun onFailure(code: Int, msg: String) {
                // Failure code and message from the subclass pass through unchanged.
                sendError(callback, code, msg)
            }
        }, type)
    }
}
