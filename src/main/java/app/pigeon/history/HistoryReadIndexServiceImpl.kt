/*
 * Keeps each conversation's read index in a concurrent memory cache that loads it from PigeonRepo
 * on demand and maps missing data to -1. Entries are matched by conversation id alone, so the uid
 * passed in only matters for the network load. Logging out calls stop2 on the cache, and bind
 * drops an entry so the next fetch reloads it.
 */
package app.pigeon.history

import app.cache3.ConcurrentMemoryCache
import app.login2.AuthInfoManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mapper.ResponseMapper
import pigeon.net.PigeonRepo
import pigeon.service.PigeonUidBinder
import pigeon.switchflow.PigeonHolder
import request.extension.CacheBuilder
import request.extension.fetchSync
import request.extension.modifyMemoryCacheSafely

/**
 * 管理 已读index
 */
class HistoryReadIndexServiceImpl : PigeonUidBinder {

    /**
     * Equality and hash use conversationId only, so IndexReq("c1", "u1") and IndexReq("c1", "")
     * hit the same entry, which lets the memory-only read pass an empty uid.
     */
    private data class IndexReq(val conversationId: String, val pigeonUid: String) {
        override fun hashCode() = conversationId.hashCode()

        override fun equals(other: Any?): Boolean {
            other ?: return false
            if(this === other) return true
            return (other as? IndexReq)?.takeIf { this.conversationId == it.conversationId } != null
        }
    }

    /** 已读index管理器 */
    private val indexManager = CacheBuilder.createSingleCache(
            "index",
            ConcurrentMemoryCache<IndexReq, Long>()
    ) { req ->
        ResponseMapper.mapResponse(PigeonRepo.getUserConversationReadIndex(req.conversationId, req.pigeonUid)) { data ->
            data?.index ?: -1L
        }
    }

    init {
        CoroutineScope(PigeonHolder.pigeonDepend.getTrackerConfig().backgroundDispatcher()).launch {
            // collectLatest cancels earlier handling when a new login state arrives, and only a
            // false value touches the cache.
            AuthInfoManager.authStatusFlow.map { it.hasLogin }.collectLatest {
                if(!it) {
                    indexManager.stop2()
                }
            }
        }
    }

    override fun bindPigeonUid(conversationId: String, pigeonUid: String) {
        indexManager.modifyMemoryCacheSafely {
            it.remove(IndexReq(conversationId, pigeonUid))
        }
    }

    override suspend fun fetchPigeonUid(conversationId: String, pigeonUid: String): Long {
        return indexManager.fetchSync(IndexReq(conversationId, pigeonUid)).value ?: -1L
    }

    override fun getPigeonUid(conversationId: String): Long {
        return indexManager.memoryFlow.value[IndexReq(conversationId, "")] ?: -1L
    }
}
