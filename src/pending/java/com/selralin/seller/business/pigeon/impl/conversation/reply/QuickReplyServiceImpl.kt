/*
 * Keeps quick replies in three places: a remote client built at construction, an in-memory state
 * flow, and a key-value cache slot ("im_quick_reply"/"data") that holds the persistent copy.
 * Server responses become per-group lists in one of two ways: createQuickReplyData builds them
 * directly, and updateQuickReplyData merges them with the cached copy. In both, deleted groups and
 * replies are dropped and each list is sorted with the group and reply comparators.
 * getCurrentQuickReplyData fills the flow from the cache on first use and puts one combined group
 * of all replies first. A login observer started in init calls cleanCache when login turns false,
 * which wipes the flow, currentKey and the cache slot.
 */
package com.selralin.seller.business.pigeon.impl.conversation.reply

import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import chatsdk.ChatSdk
import com.bytedance.janus.mobile.BaseResponse
import com.selralin.seller.business.pigeon.service.QuickReplyData
import com.selralin.seller.business.pigeon.service.QuickReplyGroupData
import im.cs.data.QuickReply
import im.cs.data.QuickReplyGroup
import im.cs.shop.serv.CustomerServiceAPI4bClient
import im.cs.shop.serv.ListQuickReplyForSearchResponseData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import app.registry.ServiceRegistry as ServiceLocator
import logging.Logger2 as Logger
import network2.ApiClientFactory
import quickreply.QuickReplyService

class QuickReplyServiceImpl : QuickReplyService {

    companion object {
        private const val TAG = "QuickReplyServiceImpl"
    }

    /**
     * Read through getCurrentKey. cleanCache resets it to null, and nothing else in this class
     * assigns it.
     */
    internal var currentKey: String? = null

    internal val client: CustomerServiceAPI4bClient
    /**
     * Null means the data has not been loaded yet or was cleared; getCurrentQuickReplyData then
     * reloads it from the cache.
     */
    internal val quickReplyDataFlow = MutableStateFlow<QuickReplyGroupData?>(null)


    private val groupComparator = QuickReplyGroupDescComparator()
    internal val replyComparator = QuickReplyDescComparator()



    init {
        client = ApiClientFactory.instance.create(
            "https://${
                ServiceLocator.getService(
                    IDomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                ).getDomain()
            }/",
            CustomerServiceAPI4bClient::class.java
        )

        // 登录状态变为 false 时清理缓存
        CoroutineScope(ChatSdk.sdk.host().dispatchers().for4bCoroutineScope()).launch {
            // Each instance starts its own collector on the 4b scope. If imService, loginState or
            // observeLogin is null, nothing is collected and the cache is never cleared
            // automatically.
            ChatSdk.sdk.host().imService()?.loginState()?.observeLogin()?.collect {
                // Only a false emission triggers cleanup; true is ignored.
                if (!it) {
                    cleanCache()
                }
            }
        }
    }

    internal suspend fun cleanCache() {
        withContext(ChatSdk.sdk.host().dispatchers().commonDispatcher()) {
            Logger.log(TAG, "cleanCache")
            clearCurrentQuickReplyData()
            currentKey = null
            // Overwrites the same slot that getLocalQuickReplyData reads, so the cleared state
            // also holds for later cache reads.
            ChatSdk.sdk.host().kv().putString("im_quick_reply", "data", "")
        }
    }

    internal fun createQuickReplyData(result: ListQuickReplyForSearchResponseData?): QuickReplyGroupData? {
        Logger.log(TAG, "createQuickReplyData")
        val replyDataList = mutableListOf<QuickReplyData>()
        // A null result or null group list gives no groups, and so an empty reply list.
        val groupList = result?.groupList?.filter { !it.isDeleted }?.sortedWith(groupComparator) ?: emptyList()
        val quickReplyList = mutableListOf<QuickReply>()
        quickReplyList.addAll(result?.quickReplyList ?: emptyList())

        groupList.forEach { group ->
            val replyList = mutableListOf<QuickReply>()
            // Replies whose groupId matches no remaining group are dropped. Order within a group
            // follows replyComparator, not the server order.
            quickReplyList.forEach { reply ->
                if (!reply.isDeleted && reply.groupId == group.groupId) {
                    replyList.add(reply)
                }
            }
            replyDataList.add(QuickReplyData(group, replyList.sortedWith(replyComparator)))
        }
        return QuickReplyGroupData(
            quickReplyList = replyDataList,
            internalTag = result?.internalTag,
        )
    }

    internal suspend fun getLocalQuickReplyData(): QuickReplyGroupData {
        return withContext(ChatSdk.sdk.host().dispatchers().commonDispatcher()){
            // The read and parse run on the common dispatcher, the same one cleanCache uses.
            val cache = ChatSdk.sdk.host().kv().getString("im_quick_reply", "data", "")
            Logger.log(TAG, "getLocalQuickReplyData")
            var quickReplyGroupData = parseQuickReplyData(cache)
            // A parse failure or null parse becomes QuickReplyGroupData(null, null), so callers
            // never receive null.
            if (quickReplyGroupData == null) {
                Logger.log(TAG,"getLocalQuickReplyData parseResult = null")
                quickReplyGroupData = QuickReplyGroupData(null, null)
            }
            quickReplyGroupData
        }
    }

    internal fun parseQuickReplyData(cache: String?): QuickReplyGroupData? {
        // runCatching turns any exception from parsing malformed cache text into null instead of
        // throwing.
        return runCatching {
            ChatSdk.sdk.host().getGson().instance().fromJson(cache, QuickReplyGroupData::class.java)
        }.getOrNull()
    }

    internal fun saveQuickReplyData(data: QuickReplyGroupData?) {
        // The save runs in a fresh scope and this method returns before it completes, so a read
        // right after may still see the old cache.
        CoroutineScope(ChatSdk.sdk.host().dispatchers().commonDispatcher())
            .launch(block = SaveQuickReplyGroupDataContinuation(data))
    }

    internal suspend fun updateQuickReplyData(result: ListQuickReplyForSearchResponseData?): QuickReplyGroupData? {
        Logger.log(TAG, "updateQuickReplyData")
        val replyDataList = mutableListOf<QuickReplyData>()
        val groupList = result?.groupList?.filter { !it.isDeleted }?.sortedWith(groupComparator) ?: emptyList()


        val quickReplyList = mutableListOf<QuickReply>()
        quickReplyList.addAll(result?.quickReplyList ?: emptyList())

        val localQuickReplyList = mutableListOf<QuickReply>()
        // Suspends on the cache read. Local replies are flattened across all cached groups, so
        // only each reply's groupId decides where it lands.
        val localQuickReply = getLocalQuickReplyData()
        localQuickReply.quickReplyList?.forEach {
            localQuickReplyList.addAll(it.quickReplyList)
        }

        // One set is shared by all groups, so each cid, null included, is claimed at most once
        // across the whole result. Server replies are checked before local ones.
        val quickReplyInternalCidSet = mutableSetOf<String?>()

        groupList.forEach { group ->
            val replyList = mutableListOf<QuickReply>()
            quickReplyList.forEach { reply ->
                if (!quickReplyInternalCidSet.contains(reply.cid) && reply.groupId == group.groupId) {
                    // 服务端数据优先，已删除的回复也记录下来，避免本地副本被加回
                    quickReplyInternalCidSet.add(reply.cid)
                    // Example: the server returns cid A marked deleted and the cache also holds A.
                    // A is recorded but not added, so the local copy is skipped below and A
                    // disappears.
                    if (!reply.isDeleted) {
                        replyList.add(reply)
                    }
                }
            }
            // Example: the cache holds cid B in group 1 and the server omits B, so B is added to
            // group 1. Local replies whose group the server no longer returns are dropped with
            // that group.
            localQuickReplyList.forEach { reply ->
                if (!quickReplyInternalCidSet.contains(reply.cid) && !reply.isDeleted && reply.groupId == group.groupId) {
                    // 补充服务端没有返回的本地回复
                    replyList.add(reply)
                    quickReplyInternalCidSet.add(reply.cid)
                }
            }
            replyDataList.add(QuickReplyData(group, replyList.sortedWith(replyComparator)))
        }
        // internalTag comes only from the server result, never from the cache.
        return QuickReplyGroupData(replyDataList, result?.internalTag)
    }

    override suspend fun getCurrentQuickReplyData(): QuickReplyGroupData? {
        Logger.log(TAG, "getCurrentQuickReplyData")
        val replyDataList = mutableListOf<QuickReplyData>()
        // getLocalQuickReplyData never returns null, so the flow is non-null after this unless it
        // is cleared concurrently.
        if (quickReplyDataFlow.value == null) {
            quickReplyDataFlow.value = getLocalQuickReplyData()
        }
        val myQuickReplyList = mutableListOf<QuickReply>()
        quickReplyDataFlow.value?.quickReplyList?.forEach {
            myQuickReplyList.addAll(it.quickReplyList)
        }
        // A synthetic first group, named with the resource default or "" when imService or
        // resources is missing.
        val group =
            QuickReplyGroup(
                name = ChatSdk.sdk.host().imService()?.resources()?.defaultGroupName() ?: ""
            )
        replyDataList.add(QuickReplyData(group, myQuickReplyList.sortedWith(replyComparator)))
        // The real groups follow, so every reply appears twice: once in the combined first group
        // and once in its own group.
        replyDataList.addAll(quickReplyDataFlow.value?.quickReplyList ?: emptyList())
        return QuickReplyGroupData(replyDataList, quickReplyDataFlow.value?.internalTag)
    }

    override suspend fun searchQuickReply(tag: String?, keyword: String?): List<QuickReply> {
        // Delegates to SearchQuickReplyContinuation on the request dispatcher, passing the tag,
        // keyword and this service.
        return withContext(
            ChatSdk.sdk.host().dispatchers().requestDispatcher(),
            SearchQuickReplyContinuation(tag, keyword, this)
        )
    }

    override suspend fun fetchQuickReplyData(key: String?): BaseResponse<Any> {
        // Same pattern on the common dispatcher, through FetchQuickReplyDataContinuation.
        return withContext(
            ChatSdk.sdk.host().dispatchers().commonDispatcher(),
            FetchQuickReplyDataContinuation(key, this)
        )
    }

    override fun getCurrentKey(): String? = currentKey

    override fun clearCurrentQuickReplyData() {
        // Clears memory only. currentKey and the cache slot stay, so the next
        // getCurrentQuickReplyData reloads the cached copy.
        Logger.log(TAG, "cleanCurrentQuickReplyData")
        quickReplyDataFlow.value = null
    }
}
