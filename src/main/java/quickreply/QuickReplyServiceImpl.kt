/*
 * Fetches team quick replies from the server, groups them by group id in rank order, keeps the
 * result in memory in quickReplyState and saves it as JSON to key-value storage. syncQuickReplies
 * is the only place that calls the server. With no update time it builds the list from the
 * response alone. Otherwise it merges the response into the stored copy, then saves the result,
 * records the cursor and replaces the in-memory state only if that state is already loaded.
 * getQuickReplyGroup loads the stored copy on first use and puts an all-replies group first, and a
 * logout seen by the init collector clears memory, the cursor and storage.
 */
package quickreply

import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import app.chat.model2.QuickReplyType
import com.bytedance.janus.mobile.BaseResponse
import com.selralin.seller.business.pigeon.service.QuickReplyData
import com.selralin.seller.business.pigeon.service.QuickReplyGroupData
import im.cs.data.QuickReply
import im.cs.data.QuickReplyGroup
import im.cs.shop.serv.CustomerServiceAPI4bClient
import im.cs.shop.serv.ListQuickReplyForSearchResponseData
import java.util.Comparator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.registry.ServiceRegistry
import logging.Logger2 as TALogger
import network.NetworkUtils
import pigeon.switchflow.PigeonHolder
import pigeon.service.QuickReplyService
import executor.ExecutorDispatchers
import app.res.StringResources
import com.bytedance.tts.pigeon.container.findComponentApi
import com.bytedance.tts.pigeon.paas.components.api.BizAccountStateComponentApi

class QuickReplyServiceImpl : QuickReplyService {
    /**
     * Null means the state is not loaded yet or was cleared, and getQuickReplyGroup then fills it
     * from storage. It is internal, so other code in the module can read it.
     */
    internal var quickReplyState: MutableStateFlow<QuickReplyGroupData?> = MutableStateFlow(null)
    /**
     * Holds the latestUpdateTime of the last successful sync, which getQuickReplyVersion returns
     * and cleanCache resets to null.
     */
    private var cursor: String? = null
    private val groupComparator: Comparator<QuickReplyGroup> = GroupComparator()
    internal val replyComparator: Comparator<QuickReply> = QuickReplyComparator()

    private val api: CustomerServiceAPI4bClient = run {
        val url =
            "https://" + ServiceRegistry.first(
                IDomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider",
            ).getDomain() + "/"
        ApiClientFactory.RetrofitBuilder.create(
            url,
            CustomerServiceAPI4bClient::class.java,
        )
    }

    /**
     * The collector starts at construction on the main dispatcher. cleanCache switches to the IO
     * dispatcher itself, so the collector can stay on the main one.
     */
    init {
        // Drops the cached quick replies once the login state turns false.
        CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
            // Without the IM's account state component nothing is observed and the cache is never
            // cleared from here.
            PigeonHolder.getPigeon().findComponentApi(BizAccountStateComponentApi::class)?.bizAccountLoginFlow()?.collect { isLogin ->
                if (!isLogin) {
                    cleanCache()
                }
            }
        }
    }

    /**
     * Clears all three copies of the data: the in-memory state, the cursor and the stored JSON. It
     * runs on the IO dispatcher because it writes to storage.
     */
    private suspend fun cleanCache() {
        withContext(PigeonHolder.pigeonDepend.getTrackerConfig().ioDispatcher()) {
            TALogger.info("QuickReplyServiceImpl", "cleanCache")
            clearQuickReplyCache()
            cursor = null
            PigeonHolder.pigeonDepend.storage().putString(
                QUICKREPLY_SP_NAME,
                key = QUICKREPLY_SP_KEY,
                value = "",
            )
        }
    }

    /**
     * Builds the full list from a response alone, for a sync sent with no update time. Only groups
     * not marked deleted are kept, in rank order, and each gets its non-deleted replies with a
     * matching groupId, also sorted by rank. A reply whose groupId matches no kept group is
     * dropped. A null response gives an empty list and a null update time.
     */
    private fun createQuickReplyData(data: ListQuickReplyForSearchResponseData?): QuickReplyGroupData {
        TALogger.info("QuickReplyServiceImpl", "createQuickReplyData")
        val result = mutableListOf<QuickReplyData>()
        val groups = data?.quickReplyGroups?.filter { !it.isDeleted }?.sortedWith(groupComparator)
            ?: listOf<QuickReplyGroup>()
        val replies = mutableListOf<QuickReply>()
        replies.addAll(data?.quickReplys ?: emptyList())
        for (group in groups) {
            val hitReplies = mutableListOf<QuickReply>()
            for (reply in replies) {
                if (!reply.isDeleted && reply.groupId == group.groupId) {
                    hitReplies.add(reply)
                }
            }
            result.add(QuickReplyData(group, hitReplies.sortedWith(replyComparator)))
        }
        return QuickReplyGroupData(result, data?.latestUpdateTime)
    }

    /**
     * Never returns null: a missing or unparsable stored copy becomes a QuickReplyGroupData with
     * null data and a null update time.
     */
    private suspend fun getLocalQuickReplyData(): QuickReplyGroupData =
        withContext(PigeonHolder.pigeonDepend.getTrackerConfig().ioDispatcher()) {
            val cacheData = PigeonHolder.pigeonDepend.storage().getString(
                QUICKREPLY_SP_NAME,
                key = QUICKREPLY_SP_KEY,
                defValue = "",
            )
            TALogger.info("QuickReplyServiceImpl", "getLocalQuickReplyData")
            val parseResult = parseQuickReplyData(cacheData)
            if (parseResult == null) {
                TALogger.info("QuickReplyServiceImpl", "getLocalQuickReplyData parseResult = null")
                QuickReplyGroupData(null, null)
            } else {
                parseResult
            }
        }

    private fun parseQuickReplyData(jsonString: String?): QuickReplyGroupData? {
        // A malformed string throws inside fromJson, and runCatching turns that into null so the
        // caller does not fail.
        return runCatching {
            PigeonHolder.pigeonDepend.getGson().gson.fromJson(jsonString, QuickReplyGroupData::class.java)
        }.getOrNull()
    }

    /**
     * Starts the save in a new coroutine on the IO dispatcher and returns at once, without waiting
     * for it to finish.
     */
    private fun cacheQuickReplyData(quickReplyGroupData: QuickReplyGroupData) {
        CoroutineScope(PigeonHolder.pigeonDepend.getTrackerConfig().ioDispatcher()).launch {
            SaveQuickReplyGroupCoroutine(quickReplyGroupData).run()
        }
    }

    /**
     * Merges an incremental response into the stored copy, which is read from storage and not from
     * quickReplyState. Groups come only from the response, so a group that is missing from it gets
     * no entry.
     */
    private suspend fun updateQuickReplyData(data: ListQuickReplyForSearchResponseData?): QuickReplyGroupData {
        TALogger.info("QuickReplyServiceImpl", "updateQuickReplyData")
        val result = mutableListOf<QuickReplyData>()
        val groups = data?.quickReplyGroups?.filter { !it.isDeleted }?.sortedWith(groupComparator)
            ?: listOf<QuickReplyGroup>()
        val replies = mutableListOf<QuickReply>()
        replies.addAll(data?.quickReplys ?: emptyList())
        val localSnapReplies = mutableListOf<QuickReply>()
        val quickReplyGroupData = getLocalQuickReplyData()
        quickReplyGroupData.replyData?.forEach {
            localSnapReplies.addAll(it.replys)
        }

        // Replies from the server win; cached replies only fill in ids the server did not return.
        val quickReplyIds: MutableSet<String?> = mutableSetOf()

        // quickReplyIds spans all groups, so each id is placed in at most one group, and the first
        // matching server reply wins over later duplicates.
        for (group in groups) {
            val hitReplies = mutableListOf<QuickReply>()
            for (reply in replies) {
                if (!quickReplyIds.contains(reply.quickReplyId)) {
                    if (reply.groupId == group.groupId) {
                        if (!reply.isDeleted) {
                            hitReplies.add(reply)
                        }
                        // The id is recorded even when the server reply is deleted, so a deleted
                        // reply also hides its cached copy. For example, if the server sends A as
                        // deleted in group 1 and the cache holds A and B in group 1, group 1 ends
                        // up with only B.
                        quickReplyIds.add(reply.quickReplyId)
                    }
                }
            }

            // Cached replies are also checked for deletion. Only those in the current group whose
            // id the server has not already settled are added.
            for (reply in localSnapReplies) {
                if (!quickReplyIds.contains(reply.quickReplyId) && !reply.isDeleted && reply.groupId == group.groupId) {
                    hitReplies.add(reply)
                    quickReplyIds.add(reply.quickReplyId)
                }
            }
            // Server replies and cached replies are sorted together by rank.
            result.add(QuickReplyData(group, hitReplies.sortedWith(replyComparator)))
        }
        return QuickReplyGroupData(result, data?.latestUpdateTime)
    }

    /**
     * Never calls the server, so the data is only as fresh as the last sync or the stored copy.
     */
    override suspend fun getQuickReplyGroup(): QuickReplyGroupData {
        TALogger.info("QuickReplyServiceImpl", "getCurrentQuickReplyData")
        val result = mutableListOf<QuickReplyData>()
        // On first use, or after clearQuickReplyCache, this loads the stored copy. A missing copy
        // leaves the state non-null with null data, so later calls do not read storage again.
        if (quickReplyState.value == null) {
            quickReplyState.value = getLocalQuickReplyData()
        }

        val snapQuickReplys = mutableListOf<QuickReply>()
        quickReplyState.value?.replyData?.forEach {
            snapQuickReplys.addAll(it.replys)
        }

        // The first entry is a group under the default group name (all saved replies). It
        // holds every reply from all groups, sorted by rank, and the real groups follow it. For
        // example, groups of 2 and 3 replies give 3 entries, the first with 5 replies.
        val group = QuickReplyGroup(
            groupName = PigeonHolder.pigeonDepend.getApplicationContext().getString(StringResources.defaultGroupName),
        )
        result.add(QuickReplyData(group, snapQuickReplys.sortedWith(replyComparator)))

        // If the state has no data, the result holds only the default group, with an empty list.
        result.addAll(quickReplyState.value?.replyData ?: emptyList())
        return QuickReplyGroupData(
            result,
            quickReplyState.value?.latestUpdateTime,
        )
    }

    /**
     * Runs on the calc dispatcher and hands this instance to SearchQuickReplyCoroutine, along with
     * the shortcut and content unchanged.
     */
    override suspend fun searchQuickReply(
        shortcut: String?,
        content: String?,
    ): List<QuickReply> =
        withContext(PigeonHolder.pigeonDepend.getTrackerConfig().calcDispatcher()) {
            return@withContext SearchQuickReplyCoroutine(shortcut, content, this@QuickReplyServiceImpl).run()
        }

    /**
     * Asks the server for team quick replies, sending updateTime as the point to sync from.
     */
    override suspend fun syncQuickReplies(updateTime: String?): BaseResponse<Any> {
        return withContext(PigeonHolder.pigeonDepend.getTrackerConfig().ioDispatcher()) {
            TALogger.info("QuickReplyServiceImpl", "fetchQuickReplyData updateTime = $updateTime")
            val responseCall = api.listQuickReplyForSearch(
                CustomerServiceAPI4bClient.ListQuickReplyForSearchRequest(
                    types = listOf(QuickReplyType.QUICK_REPLY_TYPE_TEAM),
                    updateTime = updateTime,
                ),
            )
            val response = NetworkUtils.await(responseCall)
            // Code 0 means success. Any other code skips all updates and is returned as it is.
            val replyPair = if (response.code == 0) {
                // A null or empty updateTime means a full sync built from the response alone.
                // Otherwise the response is merged with the stored copy.
                if (updateTime.isNullOrEmpty()) {
                    createQuickReplyData(response.data)
                } else {
                    updateQuickReplyData(response.data)
                }
            } else {
                null
            }
            if (replyPair != null) {
                // The state is replaced only when it is already loaded. When it is null it stays
                // null, and the next getQuickReplyGroup reads storage instead.
                if (quickReplyState.value != null)
                    quickReplyState.value = replyPair
                // A success whose data is null sets the cursor to null, because both builders then
                // have no update time.
                this@QuickReplyServiceImpl.cursor = replyPair.latestUpdateTime
                // The save is started but not awaited before the success response is returned.
                cacheQuickReplyData(replyPair)
                BaseResponse(0)
            } else {
                BaseResponse(response.code)
            }
        }
    }

    /**
     * Returns null until a sync succeeds, and again after a logout.
     */
    override fun getQuickReplyVersion(): String? {
        return cursor
    }

    /**
     * Drops only the in-memory state. The cursor and the stored copy stay, so the next
     * getQuickReplyGroup reloads the stored data.
     */
    override fun clearQuickReplyCache() {
        TALogger.info("QuickReplyServiceImpl", "cleanCurrentQuickReplyData")
        quickReplyState.value = null
    }

    class GroupComparator : Comparator<QuickReplyGroup> {
        /**
         * Higher numeric rank sorts first. A rank that is not a number comes after numeric ones,
         * and two such ranks are equal.
         */
        override fun compare(o1: QuickReplyGroup, o2: QuickReplyGroup): Int {
            // For example, ranks 5, 12 and x sort as 12, 5, x. A number sorts before a non-number
            // because false compares less than true.
            return runCatching {
                val rank1 = o1.rank.toLongOrNull()
                val rank2 = o2.rank.toLongOrNull()
                if (rank1 != null && rank2 != null) {
                    rank2 compareTo rank1
                } else {
                    (rank1 == null) compareTo (rank2 == null)
                }
            }.getOrElse { 1 }
        }
    }

    class QuickReplyComparator : Comparator<QuickReply> {
        /**
         * Same ordering as GroupComparator: higher numeric rank first, and a rank that does not
         * parse after the numeric ones.
         */
        override fun compare(o1: QuickReply, o2: QuickReply): Int {
            // If anything inside the block throws, 1 is returned, which places o1 after o2.
            return runCatching {
                val rank1 = o1.rank.toLongOrNull()
                val rank2 = o2.rank.toLongOrNull()
                if (rank1 != null && rank2 != null) {
                    rank2 compareTo rank1
                } else {
                    (rank1 == null) compareTo (rank2 == null)
                }
            }.getOrElse { 1 }
        }
    }

    /**
     * These are the storage file name and key of the JSON copy, used when reading and clearing it.
     */
    companion object {
        private const val QUICKREPLY_SP_NAME = "im_quick_reply"
        private const val QUICKREPLY_SP_KEY = "data"
    }
}
