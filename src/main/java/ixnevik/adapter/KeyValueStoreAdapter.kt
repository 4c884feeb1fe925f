/*
 * Implements KeyValueStore by delegating each of its seven operations straight to a StorageRepo,
 * with no caching, locking or key changes; StoreProviderAdapter.open creates these wrappers.
 */
package ixnevik.adapter

import hook.KeyValueStore
import storage.StorageRepo

/**
 * Adapter for Ixnevik [StorageRepo] service.
 */
class KeyValueStoreAdapter(
    private val storeRepo: StorageRepo
) : KeyValueStore {
    override fun clear() {
        storeRepo.clear()
    }

    /**
     * Returns null or the map exactly as the repo supplies it.
     */
    override fun getAll(): Map<String, *>? {
        return storeRepo.getAll()
    }

    override fun getLong(key: String, defValue: Long): Long {
        return storeRepo.getLong(key, defValue)
    }

    /**
     * defValue may be null, and the nullable result is whatever the repo returns.
     */
    override fun getString(key: String, defValue: String?): String? {
        return storeRepo.getString(key, defValue)
    }

    override fun putLong(key: String, value: Long) {
        storeRepo.putLong(key, value)
    }

    override fun putString(key: String, value: String) {
        storeRepo.putString(key, value)
    }

    override fun remove(key: String) {
        storeRepo.remove(key)
    }
}
