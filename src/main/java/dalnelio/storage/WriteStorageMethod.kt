package dalnelio.storage

import app.bridge.storage.SetStorageItemMethod
import dalnelio.BridgeType
import dalnelio.result.StorageResult
import ixdenex.SetParams

/** x.setStorageItem: stores the data under the key, for the given time when one is set. */
class WriteStorageMethod : SetStorageItemMethod() {

    override fun execute(params: SetParams, callback: SetStorageItemCallback, type: BridgeType) {
        val context = getContext()
        if (context == null) {
            callback.onFailure(0, "context is null")
            return
        }
        if (BridgeStorage.set(context, params.biz, params.key, params.data.value, params.validDuration)) {
            callback.onSuccess(StorageResult())
        } else {
            callback.onFailure(0, "write failed")
        }
    }
}
