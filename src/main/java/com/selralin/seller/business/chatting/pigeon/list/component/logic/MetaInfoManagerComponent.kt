/*
 * Caches per-conversation meta info (star flag, tag, buyer app) keyed by conversation id and
 * loaded in batches from PigeonRepo. Login and conversation-init events each set a flag; once both
 * are true, the first N conversations of the list are prefetched. Star and tag writes go to the
 * server first and patch the memory cache only when the response code is 0. Successful star
 * changes are also emitted on starEventFlow. Tag updates from the command component patch entries
 * that are already cached.
 */
package com.selralin.seller.business.chatting.pigeon.list.component.logic

import app.cache3.ConcurrentMemoryCache
import app.cache3.MapCache
import app.compat.CompatHelper
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.container.requireSameLifecycleComponent
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import com.bytedance.tts.pigeon.paas.components.api.MetaInfoManagerComponentApi
import com.bytedance.tts.pigeon.paas.components.api.PigeonConversationListComponentApi
import com.selralin.seller.business.chatting.pigeon.component.command.ConversationTagCommandComponentApi
import conversation2.ConversationTagListener
import app.eventflow.EventFlow
import request.extension.CacheBuilder
import request.extension.fetchSync
import request.extension.modifyMemoryCacheSafely
import im.cs.data.ConversationMetaInfo
import im.cs.data.ConversationTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mapper.ResponseMapper
import im.message.ActionResult
import im.message.Result
import pigeon.net.PigeonRepo
import requester.Status2

@ComponentApi(MetaInfoManagerComponentApi::class)
class MetaInfoManagerComponent(
    override val gecPigeon: GECPigeon
) : AbsPigeonGlobalProtocol(), MetaInfoManagerComponentApi, ConversationTagListener {
    companion object {
        private const val TAG = "CurrentMetaManager"
    }

    override fun onComponentCreateEvent() {
        super.onComponentCreateEvent()
        // Registration lets tag changes from the command component reach
        // onConversationTagUpdateEvent; it is undone in onContainerDestroyEvent.
        requireSameLifecycleComponent(ConversationTagCommandComponentApi::class)
            .addConversationTagUpdateListener(this)
    }

    override fun onContainerDestroyEvent() {
        super.onContainerDestroyEvent()
        requireSameLifecycleComponent(ConversationTagCommandComponentApi::class)
            .removeConversationTagUpdateListener(this)
    }

    // 当前的会话tag
    // TODO 需不需要历史会话
    internal val currentMetaManager = CacheBuilder
        .createBatchCache<String, ConversationMetaInfo>("currentStar", ConcurrentMemoryCache()) { keys ->
            val response = PigeonRepo.getConversationMetaInfo(keys)
            // The batch loader passes the requested keys to the mapper, along with a factory that
            // builds a non-starred ConversationMetaInfo(false).
            val rsp = ResponseMapper.map(response, keys) {
                ConversationMetaInfo(false)
            }
            CompatHelper.logDebug("${MetaInfoManagerComponent.TAG}", "currentMetaManager getConversationMetaInfo() rsp = ${rsp}")
            rsp
        }

    override fun onConversationTagUpdateEvent(conversationId: String, tagInfo: ConversationTag?) {
        // Only entries already in memory are patched. An uncached id is skipped, so no entry is
        // created that holds just a tag.
        currentMetaManager.modifyMemoryCacheSafely {
            it[conversationId]?.let { metaInfo ->
                it.put(conversationId, metaInfo.copy(tagInfo = tagInfo))
            }
        }
    }

    /**
     * Prefetch and refresh run only while both flags are true. They are set by separate events, so
     * whichever event arrives second starts the fetch.
     */
    private var isLogin = false
    private var isConversationInit = false

    /**
     * Each value pairs a conversation id with its new star state. It is emitted only after the
     * server accepts the change.
     */
    private val starEventFlow = EventFlow<Pair<String, Boolean>>()

    // 预拉取会话列表前若干个会话的元信息
    private fun prefetch() {
        if (isLogin && isConversationInit) {
            val conversationInfo =
                requireSameLifecycleComponent(PigeonConversationListComponentApi::class)
                    .conversationListFlow().value
            if (conversationInfo.isNullOrEmpty()) {
                return
            }
            val validSize = conversationInfo.size
            // The take size is capped by the list size, so subList stays in range. With 250
            // conversations and no configured count it takes 100; with 30 conversations it takes
            // 30.
            val takeSize =
                minOf(validSize, gecPigeon.pigeonDepend.settings()?.conversationListConfig()?.prefetchCount() ?: 100)
            val invalidateKeys = conversationInfo.subList(0, takeSize).map {
                it.conversationId
            }
            CompatHelper.logDebug(TAG, "prefetch and invalidate keys = ${invalidateKeys.size}")
            // Unlike refresh, no skipMemoryCache flag is passed here.
            currentMetaManager.fetchAsync(invalidateKeys)
        }
    }

    override fun enqueueBatchMetaRequests(conversationIds: List<String>, skipMemoryCache: Boolean) {
        CompatHelper.logDebug(TAG, "enqueueBatchMetaRequests (legacy mode) keys = ${conversationIds.size}")
        currentMetaManager.fetchAsync(conversationIds, skipMemoryCache)
    }

    override fun enqueueSingleMetaRequest(id: String, skipMemoryCache: Boolean) {
        // Nothing is added here; the call goes straight to the protocol's implementation.
        super.enqueueSingleMetaRequest(id, skipMemoryCache)
    }

    override suspend fun fetchMeta(conversationId: String, skipMemoryCache: Boolean): Result<ConversationMetaInfo> {
        val result = currentMetaManager.fetchSync(conversationId, skipMemoryCache)
        val metaInfo = result.value
        // Both a SUCCESS status and a non-null value are required. A success with a null value
        // becomes a Failure carrying the result's code and message.
        return if (result.status == Status2.SUCCESS && metaInfo != null) {
            Result.Success(metaInfo)
        } else {
            Result.Failure(result.code, result.rdErrorMsg)
        }
    }

    /**
     * Observers of this flow see every memory-cache change: fetches, tag events, star and tag
     * writes, and removals.
     */
    override fun metaInfoFlow() = currentMetaManager.memoryFlow

    override fun onPigeonConversationInitEvent(hasInit: Boolean) {
        this.isConversationInit = hasInit
        prefetch()
    }

    override fun onPigeonIMAccountLoginEvent(hasLogin: Boolean) {
        // The flag is set before the coroutine starts, so the prefetch inside it already sees the
        // new login state. On logout the cache is stopped instead of prefetched.
        this.isLogin = hasLogin
        CoroutineScope(gecPigeon.pigeonDepend.getTrackerConfig().backgroundDispatcher()).launch {
            if (hasLogin) {
                prefetch()
            } else {
                currentMetaManager.stop2()
            }
        }
    }

    override fun refresh() {
        // This is the same selection as prefetch, but it passes skipMemoryCache = true for the top
        // ids.
        if (isLogin && isConversationInit) {
            val conversationInfo =
                requireSameLifecycleComponent(PigeonConversationListComponentApi::class)
                    .conversationListFlow().value
            if (conversationInfo.isNullOrEmpty()) {
                return
            }
            val validSize = conversationInfo.size
            val takeSize =
                minOf(validSize, gecPigeon.pigeonDepend.settings()?.conversationListConfig()?.prefetchCount() ?: 100)
            val invalidateKeys = conversationInfo.subList(0, takeSize).map {
                it.conversationId
            }
            CompatHelper.logDebug(TAG, "refresh and invalidate keys = ${invalidateKeys.size}")
            currentMetaManager.fetchAsync(invalidateKeys, true)
        }
    }

    override suspend fun removeMeta(conversationId: String) {
        // The removal runs on the serial dispatcher rather than the caller's context.
        withContext(gecPigeon.pigeonDepend.getTrackerConfig().serialDispatcher()) {
            currentMetaManager.modifyMemoryCacheSafely {
                it.remove(conversationId)
            }
        }
    }

    override suspend fun setConversationStar(isCurrentConversation: Boolean, conversationId: String, isStar: Boolean): ActionResult {
        val response = PigeonRepo.setConversationStarred(listOf(conversationId), isStar)
        // Only code 0 counts as success. Any other code leaves the cache and the flow untouched.
        if (response.code == 0) {
            val temp = isStar
            // update memory cache
            val convUpdate = { cacheMap: MapCache<String, ConversationMetaInfo> ->
                val temp1 = conversationId
                val old = cacheMap.getAll(listOf(temp1))
                cacheMap.putAll(mapOf(temp1 to ConversationMetaInfo(temp, old[temp1]?.tagInfo, old[temp1]?.buyerApp)))
            }
            currentMetaManager.modifyMemoryCacheSafely(convUpdate)
            CompatHelper.logDebug(TAG, "starEventFlow send ($conversationId -> $isStar)")
            // The event is emitted after the cache update, so collectors that read the cache get
            // the new star state.
            starEventFlow.emit(conversationId to isStar)
        } else {
            CompatHelper.logError(TAG, "code = ${response.code}, msg = ${response.message}")
            // A null server message becomes an empty failure message.
            return ActionResult.failure(response.message ?: "")
        }
        return ActionResult.success()
    }

    override suspend fun setConversationTag(
        logicConversationId: String,
        conversationId: String,
        conversationTag: ConversationTag
    ): ActionResult {
        val response =
            PigeonRepo.markConversationTags(logicConversationId, conversationId, conversationTag.systemTag)
        if (response.code == 0) {
            val tag = conversationTag
            val convUpdate = { cacheMap: MapCache<String, ConversationMetaInfo> ->
                val temp1 = conversationId
                val old = cacheMap.getAll(listOf(temp1))[temp1]
                cacheMap.putAll(mapOf(temp1 to ConversationMetaInfo(old?.isStar, tag, old?.buyerApp)))
            }
            currentMetaManager.modifyMemoryCacheSafely(convUpdate)
        } else {
            return ActionResult.failure(response.message ?: "")
        }
        return ActionResult.success()
    }

    /**
     * Every call returns the same EventFlow instance, so all callers share one stream.
     */
    override fun starEventFlow(): EventFlow<Pair<String, Boolean>> {
        return starEventFlow
    }

}
