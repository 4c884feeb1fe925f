/*
 * Lists the keys of the storage file that has no biz name, sorted, as KeysParams; keys stored
 * under a biz name live in other files and are not listed.
 */
package dalnelio.storage

import app.bridge.storage.GetStorageInfoMethod
import com.bytedance.ies.dalnelio.model.params.b_2
import dalnelio.BridgeType
import ixdenex.KeysParams

/** x.getStorageInfo: answers the keys the pages have stored. */
class StorageInfoMethod : GetStorageInfoMethod() {

    override fun execute(params: b_2, callback: GetStorageInfoCallback, type: BridgeType) {
        val context = getContext()
        if (context == null) {
            callback.onFailure(0, "context is null")
            return
        }
        val result = KeysParams()
        result.keys = BridgeStorage.keys(context, null)
        callback.onSuccess(result)
    }
}
