/*
 * Keeps per-conversation meta info (star flag, tag, buyer app) in a debounced batch cache and
 * exposes the cache's memory as a StateFlow. Loading starts only after both the login event and
 * the conversation-init event have reported true; the ids currently in the conversation list are
 * then requested in one batch. Star and tag changes go to the server first and rewrite the cached
 * entry only on a zero response code, keeping the entry's other fields. Tag updates from the tag
 * command component patch the cache and queue a refetch; this listener is added on component
 * create and removed on container destroy.
 */
package com.selralin.seller.business.chatting.pigeon.list.component.logic

import app.cache3.ConcurrentMemoryCache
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
import im.cs.data.ConversationMetaInfo
import im.cs.data.ConversationTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mapper.ResponseMapper
import im.message.ActionResult
import im.message.Result
import pigeon.net.PigeonRepo
import request.extension.CacheBuilder
import request.extension.fetchSync
import request.extension.modifyMemoryCacheSafely as updateMemoryCache
import app.debounce.SmartDebouncePolicy
import requester.Status2

@ComponentApi(MetaInfoManagerComponentApi::class)
class QueuedMetaInfoManagerComponent(
    override val gecPigeon: GECPigeon
) : AbsPigeonGlobalProtocol(), MetaInfoManagerComponentApi, ConversationTagListener {

    /**
     * Both flags must be true before prefetch or refresh does anything; each event handler sets
     * its own flag and then retries prefetch.
     */
    private var isLogin: Boolean = false
    private var isConversationInit: Boolean = false

    companion object {
        private const val TAG = "QueuedMetaManager"
    }

    /**
     * Every read and write in this component goes through this cache, and its memoryFlow is what
     * metaInfoFlow returns.
     */
    internal val currentMetaManager =
        CacheBuilder.createBatchCache<String, ConversationMetaInfo>(
            name = "queuedCurrentStar",
            memoryCache = ConcurrentMemoryCache(),
            maxBatchCnt = 1,
            debouncePolicy = SmartDebouncePolicy(100),
            batchRequest = { keyComboList ->
                // Keys missing from the response fall back to a not-starred entry
                ResponseMapper.map(PigeonRepo.getConversationMetaInfo(keyComboList), keyComboList) {
                    ConversationMetaInfo(isStar = false)
                }.also {
                    CompatHelper.logPlain(TAG,"queuedMetaManager getConversationMetaInfo() rsp = $it")
                }
            }
        )

    private val starEventFlow = EventFlow<Pair<String, Boolean>>()

    /**
     * This is called from both the login and the init events because either one may arrive last.
     * It reads a single snapshot of the list flow, so conversations added later are not included.
     * It passes skipMemoryCache = false, unlike refresh, which passes true.
     */
    private fun prefetch() {
        if (!isLogin || !isConversationInit) return
        val conversationIds = requireSameLifecycleComponent(PigeonConversationListComponentApi::class).conversationListFlow().value.map {
            it.conversationId
        }
        if (conversationIds.isEmpty()) {
            return
        }
        CompatHelper.logPlain(TAG, "prefetch and invalidate keys = ${conversationIds.size}")
        enqueueBatchMetaRequests(conversationIds,skipMemoryCache = false)
    }

    override fun enqueueBatchMetaRequests(conversationIds: List<String>,skipMemoryCache: Boolean) {
        CompatHelper.logPlain(TAG, "enqueueBatchMetaRequests (queued mode) keys = ${conversationIds.size}")
        currentMetaManager.fetchAsync(conversationIds, skipMemoryCache = skipMemoryCache)
    }

    /**
     * A SUCCESS status with a null value is still returned as a Failure carrying the result's code
     * and rdErrorMsg.
     */
    override suspend fun fetchMeta(conversationId: String,skipMemoryCache: Boolean): Result<ConversationMetaInfo> {
        val result = currentMetaManager.fetchSync(conversationId,skipMemoryCache = skipMemoryCache)
        return if (result.status == Status2.SUCCESS && result.value!=null) {
            Result.Success(result.value!!)
        } else {
            Result.Failure(result.code, result.rdErrorMsg)
        }
    }

    override fun metaInfoFlow(): StateFlow<Map<String, ConversationMetaInfo>> {
        return currentMetaManager.memoryFlow
    }
    override fun onComponentCreateEvent() {
        super.onComponentCreateEvent()
        requireSameLifecycleComponent(ConversationTagCommandComponentApi::class).addConversationTagUpdateListener(this)
    }
    override fun onContainerDestroyEvent() {
        super.onContainerDestroyEvent()
        requireSameLifecycleComponent(ConversationTagCommandComponentApi::class).removeConversationTagUpdateListener(this)
    }

    /**
     * Queues a single request for this id with true as the second argument, then patches tagInfo
     * in the cached copy. If the id is not cached, the let block is skipped and only the queued
     * request can fill it.
     */
    override fun onConversationTagUpdateEvent(
        conversationId: String,
        tagInfo: ConversationTag?
    ) {
        enqueueSingleMetaRequest(conversationId, true)
        currentMetaManager.updateMemoryCache { cache ->
            cache.get(conversationId)?.let { meta ->
                val updated = meta.copy(tagInfo = tagInfo)
                cache.put(conversationId, updated)
            }
        }
    }

    override fun onPigeonConversationInitEvent(hasInit: Boolean) {
        isConversationInit = hasInit
        prefetch()
    }

    /**
     * isLogin is set before the coroutine starts, so a later init event already sees the new
     * value. Each call launches on a new scope that is not kept, running on the background
     * dispatcher; on logout it calls stop2 on the cache.
     */
    override fun onPigeonIMAccountLoginEvent(hasLogin: Boolean) {
        isLogin = hasLogin
        CoroutineScope(gecPigeon.pigeonDepend.getTrackerConfig().backgroundDispatcher()).launch {
            if (hasLogin) {
                prefetch()
            } else {
                currentMetaManager.stop2()
            }
        }
    }

    override fun refresh() {
        if (!isLogin || !isConversationInit) return
        val conversationIds = requireSameLifecycleComponent(PigeonConversationListComponentApi::class).conversationListFlow().value.map {
            it.conversationId
        }
        if (conversationIds.isEmpty()) {
            return
        }
        CompatHelper.logPlain(TAG, "refresh and invalidate keys = ${conversationIds.size}")
        enqueueBatchMetaRequests(conversationIds, true)
    }

    override suspend fun removeMeta(conversationId: String) {
        // The removal runs on the serial dispatcher.
        withContext(gecPigeon.pigeonDepend.getTrackerConfig().serialDispatcher()) {
            currentMetaManager.updateMemoryCache { it.remove(conversationId) }
        }
    }

    override suspend fun setConversationStar(
        isCurrentConversation: Boolean,
        conversationId: String,
        isStar: Boolean
    ): ActionResult {
        val response = PigeonRepo.setConversationStarred(listOf(conversationId), isStar)
        // A null code counts as a failure just like a non-zero one, and a null message becomes an
        // empty failure message.
        if (response.code == null || response.code!!.toInt() != 0) {
            CompatHelper.logDebug(TAG,"code = ${response.code}, msg = ${response.message}")
            return ActionResult.failure(response.message.orEmpty())
        }

        // Rebuilds the entry with the new flag and keeps the cached tagInfo and buyerApp. For
        // example, a cached (isStar=false, tagA, appX) set to true becomes (true, tagA, appX).
        // With no cached entry, both of those fields are null.
        currentMetaManager.updateMemoryCache { cache ->
            val old = cache.getAll(listOf(conversationId))[conversationId]
            cache.putAll(mapOf(
                conversationId to ConversationMetaInfo(isStar, old?.tagInfo, old?.buyerApp)
            ))
        }
        CompatHelper.logPlain(TAG, "starEventFlow send ($conversationId -> $isStar)")
        // The event is sent only after the server call succeeds and the cache has been updated, so
        // listeners that read metaInfoFlow see the new value.
        starEventFlow.emit(Pair(conversationId, isStar))
        return ActionResult.success()
    }

    override suspend fun setConversationTag(
        logicConversationId: String,
        conversationId: String,
        conversationTag: ConversationTag
    ): ActionResult {
        val response = PigeonRepo.markConversationTags(
            logicConversationId, conversationId, conversationTag.systemTag
        )
        // This uses the same success rule as starring: only a non-null code equal to zero
        // continues.
        if (response.code == null || response.code!!.toInt() != 0) {
            CompatHelper.logDebug(TAG,"code = ${response.code}, msg = ${response.message}")
            return ActionResult.failure(response.message.orEmpty())
        }

        // This keeps the cached isStar and buyerApp. isStar stays null when nothing was cached for
        // this id.
        currentMetaManager.updateMemoryCache { cache ->
            val old = cache.getAll(listOf(conversationId))[conversationId]
            cache.putAll(mapOf(
                conversationId to ConversationMetaInfo(old?.isStar, conversationTag, old?.buyerApp)
            ))
        }
        return ActionResult.success()
    }

    /**
     * This returns the same EventFlow instance on every call, so all callers share it.
     */
    override fun starEventFlow(): EventFlow<Pair<String, Boolean>> {
        return starEventFlow
    }
}
