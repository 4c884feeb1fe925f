/*
 * Wraps the callback-based conversation list manager of a GECPigeon instance as suspend functions,
 * and reads or writes the JSON extra stored in a conversation's data bytes. Each suspend function
 * moves to the IO dispatcher and returns code -1001 at once when NetworkUtils reports no network.
 * Otherwise it suspends until the manager's callback resumes it, either with code 0 and data or
 * with the error's code and traceId. Parsing and encoding share the Gson held by PigeonHolder and
 * convert between UTF-8 bytes and JSON.
 */
package chat.pigeon.util

import app.conversation5.Conversation
import app.conversation5.ConversationMember
import app.conversation5.MessageBatch
import app.conversation5.MessageQuery
import app.conversation6.toJsonOrNull
import chat3.Message2
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.tts.pigeon.GECPigeon
import executor.ExecutorDispatchers
import im.cs.data.BizConversationExtraInfo
import im.cs.data.ConversationTag
import im.pigeon.api.PagedCallback
import im.pigeon.api.PigeonCallback
import im.pigeon.api.PigeonError
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import network.NetworkUtils
import okio.ByteString
import okio.ByteString.Companion.toByteString
import pigeon.inbox.InboxTypeProvider
import pigeon.switchflow.PigeonHolder

/**
 * Holds no state; each function works only on the GECPigeon or Conversation passed in.
 */
object ConversationExtraUtils {

    /**
     * Returns null when the conversation has no data, or when UTF-8 decoding or Gson parsing
     * throws, since runCatching turns the exception into null; encodeConversationTag repeats these
     * decoding steps.
     */
    fun parseExtraInfo(conversation: Conversation): BizConversationExtraInfo? {
        return conversation.data?.toByteArray()?.let {
            runCatching {
                val extra = String(
                    it,
                    charset = Charsets.UTF_8
                )
                PigeonHolder.pigeonDepend.getGson().gson.fromJson(
                    extra,
                    BizConversationExtraInfo::class.java
                )
            }.getOrNull()
        }
    }

    /**
     * 获取单个会话
     * @param gecPigeon pigeon实例
     * @param conversationId 会话ID
     * @param groupName 分组信息
     * @return 会话信息
     */
    suspend fun getConversation(
        gecPigeon: GECPigeon,
        conversationId: Long,
        groupName: ConversationMember
    ): BaseResponse<Conversation> {
        return withContext(ExecutorDispatchers.ioDispatcher) {
            // Checked before suspending, so when offline no request is sent and no callback is
            // registered.
            if (!NetworkUtils.isNetworkAvailable()) {
                return@withContext BaseResponse(-1001)
            }
            // Suspends until one of the callback methods below resumes the continuation, and that
            // value becomes the function result.
            suspendCancellableCoroutine { cont ->
                val extends = mutableMapOf(
                    Pair(
                        "common_list_group_name",
                        "${groupName.nickname}:${groupName.userId}"
                    )
                )
                // The group tag is "nickname:userId", so nickname "A" and userId 42 give "A:42";
                // the conversation ID is passed both as a string and as a Long.
                gecPigeon.getCommonGroupConversationListManager().getConversation(
                    0,
                    "$conversationId",
                    conversationId,
                    InboxTypeProvider.getInboxType(),
                    extends,
                    object : PigeonCallback<Conversation> {
                        override fun onError(p0: PigeonError?) {
                            // Code and traceId come from the PigeonError; a null error gives code -1
                            // and no traceId.
                            cont.resume(BaseResponse(p0?.getCode() ?: -1, p0?.getTraceId()))
                        }

                        override fun onSuccess(p0: Conversation) {
                            cont.resume(BaseResponse(0, data = p0))
                        }
                    }
                )
            }
        }
    }

    /**
     * 获取多个会话信息
     * @param gecPigeon pigeon实例
     * @param query 查询条件
     * @return 查询到的会话列表
     */
    suspend fun getConversationGroupList(
        gecPigeon: GECPigeon,
        query: MessageQuery
    ): BaseResponse<MessageBatch> {
        // Follows the same offline check and callback pattern as getConversation, but sends no
        // group tag.
        return withContext(ExecutorDispatchers.ioDispatcher) {
            if (!NetworkUtils.isNetworkAvailable()) {
                return@withContext BaseResponse(-1001)
            }
            // The query is wrapped in a one-element list, so the result is read as a list of
            // batches.
            suspendCancellableCoroutine { cont ->
                gecPigeon.getCommonGroupConversationListManager()
                    .queryConversations(
                        0,
                        mutableListOf(query),
                        false,
                        object : PigeonCallback<List<MessageBatch>> {
                            override fun onError(p0: PigeonError?) {
                                cont.resume(BaseResponse(p0?.getCode() ?: -1, p0?.getTraceId()))
                            }

                            override fun onSuccess(p0: List<MessageBatch>) {
                                // An empty result list resumes with code -1 and no data; otherwise
                                // only the first batch is returned and any further batches are
                                // dropped.
                                if (!p0.isNullOrEmpty()) {
                                    cont.resume(BaseResponse(0, data = p0[0]))
                                } else {
                                    cont.resume(BaseResponse(-1))
                                }
                            }
                        }
                    )
            }
        }
    }

    /**
     * Loads one page of messages; direction, cursor and limit go to loadMessages unchanged, and
     * the group tag is built as in getConversation.
     */
    suspend fun getMessageByConversation(
        gecPigeon: GECPigeon,
        conversationId: Long,
        groupName: ConversationMember,
        direction: Int,
        cursor: Long,
        limit: Int
    ): BaseResponse<List<Message2>> {
        return withContext(ExecutorDispatchers.ioDispatcher) {
            if (!NetworkUtils.isNetworkAvailable()) {
                return@withContext BaseResponse(-1001)
            }
            suspendCancellableCoroutine { cont ->
                val extends = mutableMapOf(
                    Pair(
                        "common_list_group_name",
                        "${groupName.nickname}:${groupName.userId}"
                    )
                )

                gecPigeon.getCommonGroupConversationListManager()
                    .loadMessages(
                        0, "$conversationId",
                        conversationId, InboxTypeProvider.getInboxType(),
                        direction, cursor, limit,
                        extends, object : PagedCallback<List<Message2>>() {
                            override fun onError(p0: PigeonError?) {
                                cont.resume(BaseResponse(p0?.getCode() ?: -1, p0?.getTraceId()))
                            }

                            // Only the message list reaches the caller, because the Long and
                            // Boolean page arguments are not put into the response.
                            override fun onPageLoaded(
                                p0: List<Message2>,
                                p1: Long,
                                p2: Boolean
                            ) {
                                cont.resume(BaseResponse(0, data = p0))
                            }
                        }
                    )
            }
        }
    }

    /**
     * Returns the conversation's extra JSON with tagInfo replaced, encoded as UTF-8 bytes.
     */
    fun encodeConversationTag(conversation: Conversation, tagInfo: ConversationTag?): ByteString? {
        // Missing or unparsable data falls back to a default BizConversationExtraInfo, so the
        // existing fields are kept only when the current JSON parses.
        val extra: BizConversationExtraInfo = conversation.data?.toByteArray()?.let {
            runCatching {
                val extra = String(
                    it,
                    charset = Charsets.UTF_8
                )
                PigeonHolder.pigeonDepend.getGson().gson.fromJson(
                    extra,
                    BizConversationExtraInfo::class.java
                )
            }.getOrNull()
        } ?: BizConversationExtraInfo()
        // copy changes only tagInfo, so passing null clears the tag while the other fields stay.
        val tagExtra = extra.copy(
            tagInfo = tagInfo
        )
        // Yields null when toJsonOrNull returns null or serialization throws.
        return runCatching {
            val tagString = PigeonHolder.pigeonDepend.getGson().gson.toJsonOrNull(
                tagExtra
            )
            tagString?.toByteArray(Charsets.UTF_8)?.toByteString()
        }.getOrNull()
    }
}
