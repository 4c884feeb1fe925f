package dalnelio.storage

import app.bridge.storage.GetStorageItemMethod
import dalnelio.BridgeType
import ixdenex.DataParams
import ixdenex.RemoveParams

/** x.getStorageItem: answers the value stored under the key, or no data when there is none. */
class ReadStorageMethod : GetStorageItemMethod() {

    override fun execute(params: RemoveParams, callback: GetStorageItemCallback, type: BridgeType) {
        val context = getContext()
        if (context == null) {
            callback.onFailure(0, "context is null")
            return
        }
        val result = DataParams()
        result.data = BridgeStorage.get(context, params.biz, params.key)
        callback.onSuccess(result)
    }
}
