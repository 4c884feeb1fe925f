/*
 * Keeps a per-account cache of conversation short-id wrappers, stored as JSON in a lazily opened
 * storage repo and mirrored in memory. loadCache serves the in-memory copy first and reads the
 * repo only when that copy is null, while saveCache writes the repo and then memory.
 * clearConvShortIds removes ids from the cache and can then ask the task runner to check them and
 * delete the matching temporary conversations. onLogin adds the conversation listener once, which
 * clears temporary conversations' ids, and onLogout drops the in-memory copy so the next load
 * reads the repo again.
 */
package com.bytedance.im.core.model

import callback.CallbackAdapter
import im.client.ClientContext
import com.bytedance.im.core.internal.utils.Storage
import com.bytedance.im.core.internal.utils.ReferenceInfoUtils

class DefaultConversationPrefetchIdModel(private val clientContext: ClientContext) {
    /**
     * toString leaves out uniqueId, so logs show only id, availability and used time.
     */
    data class ConvShortIdWrapper(val id: Long = 0,
                              val uniqueId: String = "",
                              val isAvailable: Boolean = false,
                              val usedTime: Long = 0) {
        override fun toString(): String {
            return "ConvShortIdWrapper(id: $id, isAvailable: $isAvailable, usedTime: $usedTime)"
        }
    }

    data class PrefetchConvIdsCache(
        val idWrappersMap: MutableMap<Long, ConvShortIdWrapper> = mutableMapOf(),
        val threshold: Int = 0,
        val capacity: Int = 0,
        val lastFetchTimeStamp: Long = 0
    )

    /**
     * Null before the first load, after logout, or when the stored JSON failed to parse.
     */
    private var cache: PrefetchConvIdsCache? = null
    private val cacheRepoLazy = lazy { clientContext.config.getStorage("im_prefetch_conv_short_ids_cache_repo") }

    /**
     * Guard flag so repeated logins never add a second listener to the event bus.
     */
    private var conversationListenerRegistered = false

    // 监听会话变化，临时会话的短id从缓存中清除并同步
    private fun registerConversationListener() {
        if (conversationListenerRegistered) return
        conversationListenerRegistered = true
        clientContext.storage.eventBus.addListener(object : ConversationListener() {
            override fun onConversationChanged(conversation: Conversation?) {
                // Only temporary conversations are cleared, with a sync and without deletion.
                if (conversation != null && conversation.isTemp) {
                    clearConvShortIds(listOf(conversation.conversationShortId), true, false)
                }
            }
        })
    }

    private var accountId = -1L

    private val repo: Storage
        get() = cacheRepoLazy.value

    /**
     * For example, accountId 42 gives the key prefetch_ids_cache_42.
     */
    private fun buildCacheKey() = "prefetch_ids_cache_$accountId"

    private fun loadCache(): PrefetchConvIdsCache? {
        // On a parse failure the null result is stored, so the next call reads the repo again.
        return cache ?: let {
            repo.getString(buildCacheKey(), "").let { json ->
                runCatching {
                    ReferenceInfoUtils.fromJson(json, PrefetchConvIdsCache::class.java)
                }.getOrNull()
            }.also {
                cache = it
            }
        }
    }

    /**
     * Writes the repo before memory, so the in-memory copy is only replaced after the JSON is
     * written.
     */
    private fun saveCache(cache: PrefetchConvIdsCache) {
        ReferenceInfoUtils.toJson(cache).also {
            repo.putString(buildCacheKey(), it)
            this.cache = cache
        }
    }

    fun clearConvShortIds(convShortId: List<Long>, needSync: Boolean, needDelete: Boolean) {
        clientContext.taskQueue.info("TAG_DefaultConversationPrefetchIdModel", "clear idWrapper cache, convShortId:$convShortId, needSync:$needSync, needDelete:$needDelete")
        // Matches on each wrapper's id, not on the map key, and saves a copy even when nothing was
        // removed. Nothing happens when no cache can be loaded.
        loadCache()?.also { cache ->
            cache.idWrappersMap.filterValues {
                !convShortId.contains(it.id)
            }.toMutableMap().also {
                saveCache(cache.copy(idWrappersMap = it))
            }
        }
        if (needSync) {
            // The sync receives the full list passed in, whether or not those ids were cached.
            clientContext.storage.taskRunner.checkConversationShortIds(convShortId)
        }
        if (needDelete) {
            val tempConvList = mutableListOf<Conversation>()
            // Each lookup answers through a callback. The delete is issued from the callback for
            // the last index, and only when at least one temp conversation has been collected. For
            // example, with ids [5, 7] where both are temp, the index 1 callback deletes both.
            convShortId.forEachIndexed { index, shortId ->
                clientContext.storage.eventBus.getConversationByShortId(
                    shortId.toString(),
                    object : CallbackAdapter<Conversation?>() {
                        override fun onSuccess(result: Conversation?) {
                            if (result != null && result.isTemp) {
                                tempConvList.add(result)
                            }
                            if (index == convShortId.size - 1 && tempConvList.size > 0) {
                                clientContext.storage.eventBus
                                    .deleteConversations(
                                        tempConvList,
                                        true,
                                        object : CallbackAdapter<Boolean>() {
                                        })
                            }
                        }
                    })
            }
        }
    }

    fun onLogout() {
        clientContext.taskQueue.info("TAG_DefaultConversationPrefetchIdModel", "logout")
        // Only the memory copy is cleared. The stored JSON stays in the repo.
        this.cache = null
    }

    fun onLogin() {
        clientContext.taskQueue.info("TAG_DefaultConversationPrefetchIdModel", "login")
        // Adds the listener on the first login only; later logins reuse it.
        registerConversationListener()
    }

    companion object
}
