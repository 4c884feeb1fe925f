/*
 * Opens named key-value repos from an IStore and wraps each one in a KeyValueStoreAdapter.
 */
package ixnevik.adapter

import com.bytedance.ixnevik.common.interfaces.IStore
import hook.KeyValueStore
import hook.RepoFactory

/**
 * Adapter for Ixnevik [IStore] service.
 */
class StoreProviderAdapter(
    private val store: IStore
) : RepoFactory {
    /**
     * Synchronized, so concurrent open calls reach getRepo one at a time; each call returns a new
     * wrapper, even for a repeated name.
     */
    @Synchronized
    override fun open(repoName: String, mode: Int): KeyValueStore {
        val repo = store.getRepo(repoName, mode)
        return KeyValueStoreAdapter(repo)
    }

}
