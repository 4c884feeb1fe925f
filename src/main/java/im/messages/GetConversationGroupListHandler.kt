/*
 * Fetches conversation groups from the server and turns each returned group into a
 * ConversationGroupQueryResult. requestGroupList packs every ConversationGroupQuery into one
 * request param under the handler's inbox type and sends it through m. j takes the ImResponse and
 * checks it with hasValidBody. A valid response is submitted as a GroupListSupplier to the
 * client's messageCache runner, and the supplier's list goes to d. Any other response goes to b.
 * The onlyConversationShortId flag decides which of two result lists gets filled for every group.
 */
package im.messages

import callback.Callback2
import com.bytedance.im.core.internal.link.handler.o
import com.bytedance.im.core.model.j_2
import com.bytedance.im.core.model.ConversationMember
import com.bytedance.im.core.proto.ConversationListDirection
import com.bytedance.im.core.proto.IMCMD
import im.client.ClientContext
import im.conversation.ConversationGroupQueryResult
import im.conversation.toConversationAndMessages
import com.bytedance.im.core.proto.Participant as BaseException2
import com.bytedance.im.core.proto.GroupListData as ConversationGroup
import com.bytedance.im.core.proto.GroupNameDefinition as ConversationGroupName
import com.bytedance.im.core.proto.GroupListReqParam as ConversationGroupQueryParam
import com.bytedance.im.core.proto.ConversationRequest2
import proto.GetConversationGroupListRequestBody
import proto.GetConversationGroupListResponseBody
import com.bytedance.im.core.proto.ConversationCoreInfo as ModuleItemView
import com.bytedance.im.core.proto.ConversationSettingInfo as StringUtil
import query.ConversationGroupQuery
import request.ImResponse
import task.ResultCallback
import task.ResultSupplier

class GetConversationGroupListHandler(
    clientContext: ClientContext,
    private val inboxType: Int,
    listener: Callback2<List<ConversationGroupQueryResult>>,
) :
    o<List<ConversationGroupQueryResult>>(
        clientContext,
        IMCMD.GET_CONVERSATION_GROUP_LIST.value,
        listener
    ) {

    override fun f(): Boolean {
        return true
    }

    /**
     * Decoding runs on the client's message runner (messageCache), so d is delivered from its callback rather than this thread.
     */
    override fun j(item: ImResponse, doneCall: Runnable?) {
        // Decoding happens only here. Any other response goes to b untouched, including a
        // successful one that lacks the group-list body.
        if (hasValidBody(item)) {
            val body = item.response().body!!.get_conversation_group_list_body!!
            // Falls back to false when the first param is null or not a Boolean. GroupListSupplier
            // then uses this flag to choose short ids or full conversations.
            val onlyConversationShortId = item.params()[0] as? Boolean ?: false
            clientContext.messageCache
                .submit(
                    GroupListSupplier(body.data, onlyConversationShortId),
                    object : ResultCallback<List<ConversationGroupQueryResult>> {
                        override fun onResult(result: List<ConversationGroupQueryResult>) {
                            d(result)
                        }
                    }
                )
        } else {
            b(item)
        }
    }

    fun requestGroupList(
        queryList: List<ConversationGroupQuery>,
        onlyConversationShortId: Boolean
    ) {
        // Builds one param per query, in queryList order. An empty queryList sends a request with
        // no queries.
        val list = ArrayList<ConversationGroupQueryParam>()
        queryList.forEach { query ->
            list.add(
                ConversationGroupQueryParam.Builder()
                    .group_name(ConversationGroupName(query.ownerId, query.groupName))
                    .cursor(query.cursor)
                    .direction(ConversationListDirection.fromValue(query.direction))
                    .limit(query.limit)
                    .build()
            )
        }
        // inboxType comes from the constructor, so every call on one handler instance targets the
        // same inbox.
        val groupRequest = GetConversationGroupListRequestBody.Builder()
            .inboxType(inboxType)
            .onlyConversationShortId(onlyConversationShortId)
            .queries(list)
            .build()
        // The body is registered under the literal key 690 together with its ADAPTER, so the
        // envelope can encode it.
        val request = ConversationRequest2.Builder()
            .putBody(
                690,
                GetConversationGroupListRequestBody.ADAPTER,
                groupRequest
            )
            .build()

        // The flag goes as the trailing argument. j later reads its flag from item.params()[0].
        m(
            inboxType,
            request,
            null,
            onlyConversationShortId
        )
    }

    /**
     * True only when the response succeeded and both body and get_conversation_group_list_body are
     * non-null. The !! reads in j depend on this check.
     */
    protected fun hasValidBody(item: ImResponse): Boolean {
        return item.isSuccess()
                && item.response().body != null
                && item.response().body!!.get_conversation_group_list_body != null
    }

    /**
     * Holds only the raw group list and the flag, so it can be built on the calling thread and run
     * later on the messageCache runner.
     */
    private class GroupListSupplier(
        private val groupList: List<ConversationGroup>,
        private val onlyConversationShortId: Boolean,
    ) :
        ResultSupplier<List<ConversationGroupQueryResult>> {

        /**
         * Produces one result per group, in the order the server sent them. An empty groupList
         * yields an empty list.
         */
        override fun get(): List<ConversationGroupQueryResult> {
            val list = mutableListOf<ConversationGroupQueryResult>()
            groupList.forEach {
                // Absent fields fall back to neutral values. A group with no group_name gets name
                // "" and owner 0, and a missing cursor, has_more or total_count becomes 0, false
                // or 0.
                val groupName = it.group_name?.custom_group_name ?: ""
                val ownerId = it.group_name?.user_id ?: 0L
                val cursor = it.cursor ?: 0
                val hasMore = it.has_more ?: false
                val total = it.total_count ?: 0
                // Exactly one of the two lists is filled. With the flag on, short ids come from
                // each conversation's conversation_info, and entries without info or id are
                // skipped: short ids 11, none and 12 give [11, 12] and no conversations.
                val conversationShortIds = if (onlyConversationShortId) {
                    it.conversations?.mapNotNull { conversation ->
                        conversation.conversation_info?.conversation_short_id
                    } ?: emptyList()
                } else {
                    emptyList()
                }
                // With the flag off, each conversation is fully converted through the three
                // mappers below, and shortIdList stays empty.
                val conversations = if (onlyConversationShortId) {
                    emptyList()
                } else {
                    it.conversations.map { item ->
                        item.toConversationAndMessages(
                            ConversationModelMapper,
                            MessageMapper,
                            ConversationInfoMapper,
                        )
                    }
                }
                list.add(
                    ConversationGroupQueryResult(
                        groupName = groupName,
                        ownerId = ownerId,
                        cursor = cursor,
                        hasMore = hasMore,
                        totalCount = total,
                        onlyConversationShortId = onlyConversationShortId,
                        shortIdList = conversationShortIds,
                        conversationsWithMessages = conversations,
                    )
                )
            }
            return list
        }

        /**
         * The three mappers are stateless objects, so the same instances serve every conversation.
         * Each forwards to a j_2 helper and passes null for one argument.
         */
        object ConversationModelMapper : (ModuleItemView) -> j_2 {
            override fun invoke(it: ModuleItemView): j_2 = com.bytedance.im.core.internal.utils.j_2.b(
                it.conversation_id,
                null,
                it
            )
        }

        object MessageMapper : (StringUtil?) -> com.bytedance.im.core.model.o {
            override fun invoke(it: StringUtil?): com.bytedance.im.core.model.o =
                com.bytedance.im.core.internal.utils.j_2.c(null, it)
        }

        object ConversationInfoMapper : (BaseException2?) -> ConversationMember? {
            override fun invoke(it: BaseException2?): ConversationMember? =
                com.bytedance.im.core.internal.utils.j_2.d(null, it)
        }


    }
}
