/*
 * Passes each StorageRepo call straight to the wrapped Keva. Only the names differ: store for put,
 * and erase for remove. No caching or conversion happens in between.
 */
package kevastorage

import com.bytedance.keva.Keva
import storage.StorageRepo

/** A [StorageRepo] kept in a Keva repository. */
class KevaStorageRepo(private val keva: Keva) : StorageRepo {
    override fun clear() = keva.clear()

    override fun getAll(): Map<String, *>? = keva.all

    override fun getLong(key: String, defValue: Long): Long = keva.getLong(key, defValue)

    override fun getString(key: String, defValue: String?): String? = keva.getString(key, defValue)

    override fun putLong(key: String, value: Long) = keva.storeLong(key, value)

    override fun putString(key: String, value: String) = keva.storeString(key, value)

    override fun remove(key: String) = keva.erase(key)
}
