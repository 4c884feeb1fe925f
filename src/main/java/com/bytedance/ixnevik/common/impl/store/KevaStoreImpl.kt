/*
 * Implements IStore by wrapping each Keva repo in a KevaStorageRepo and caching the wrapper per
 * name and mode. Later getRepo calls with the same pair return the same instance.
 */
package com.bytedance.ixnevik.common.impl.store

import com.bytedance.keva.Keva
import com.bytedance.ixnevik.common.interfaces.IStore
import com.ss.android.ugc.aweme.framework.services.annotation.DowngradeImpl
import kevastorage.KevaStorageRepo
import storage.StorageRepo

@DowngradeImpl
class KevaStoreImpl : IStore {

    private val repoCache:MutableMap<String, StorageRepo> = LinkedHashMap()

    /**
     * For example, name "user" with mode 1 gives the key "user_1".
     */
    private fun buildRepoKey(repoName: String, mode: Int): String {
        return "${repoName}_$mode"
    }

    override fun getRepo(repoName:String, mode: Int): StorageRepo {
        val key = buildRepoKey(repoName, mode)
        var repo = repoCache[key]
        if (repo == null) {
            val keva = Keva.getRepo(repoName,mode)
            repo = KevaStorageRepo(keva)
            repoCache[key] = repo
        }
        return repo
    }
}
