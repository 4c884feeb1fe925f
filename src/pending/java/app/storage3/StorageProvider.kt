/*
 * Hands out the shared key-value storage, passing the holder the application context.
 */
package app.storage3

import android.content.Context
import app.storage2.KeyValueStorage

object StorageProvider {

    @JvmStatic
    fun getStorage(context: Context): KeyValueStorage {
        return StorageHolder.storage.get(context.applicationContext)
    }
}
