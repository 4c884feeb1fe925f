/*
 * Removes the page's value for the key from the biz's storage file through BridgeStorage; it
 * answers an empty StorageResult when the removal commits and code 0 otherwise.
 */
package dalnelio.storage

import app.bridge.storage.RemoveStorageItemMethod
import dalnelio.BridgeType
import dalnelio.result.StorageResult
import ixdenex.GetParams

/** x.removeStorageItem: deletes the value stored under the key. */
class RemoveStorageMethod : RemoveStorageItemMethod() {

    override fun execute(params: GetParams, callback: RemoveStorageItemCallback, type: BridgeType) {
        val context = getContext()
        if (context == null) {
            callback.onFailure(0, "context is null")
            return
        }
        // The remove commits at once, so the answer waits for the write to disk.
        if (BridgeStorage.remove(context, params.biz, params.key)) {
            callback.onSuccess(StorageResult())
        } else {
            callback.onFailure(0, "remove failed")
        }
    }
}
