/*
 * Turns callback-based conversation service calls into suspend functions that return null on
 * failure, and adds helpers for finding the other member's id and deciding whether a conversation
 * is active. fetchConversation switches to the tracker config's I/O dispatcher and suspends
 * cancellably through ConversationFetchCallback. The two other fetchers suspend plainly and also
 * map an exception thrown by the call itself to null.
 */
package app.conversation6

import app.compat.CompatHelper
import chat3.Message2
import com.bytedance.tts.pigeon.container.findComponentApi
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import config.constants.ConfigConstants
import app.conversation5.Conversation
import gec.pigeon.GecPigeonHolder
import im.pigeon.api.PigeonCallback
import im.pigeon.api.PigeonError
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

suspend fun fetchConversation(
    conversationId: String
): Conversation? = withContext(GecPigeonHolder.gecPigeon.pigeonDepend.getTrackerConfig().ioDispatcher()) {
    // A failure arrives as a null result through the callback, not as an exception, so callers
    // must check for null.
    suspendCancellableCoroutine<Conversation?> { continuation ->
        GecPigeonHolder.gecPigeon.pigeonIMClient.getComponents().conversationService
                .refreshConversation(conversationId, ConversationFetchCallback(continuation))
    }
}

/**
 * 按会话 id 从客户端获取会话，失败时返回 null
 */
suspend fun fetchConversationFromClient(conversationId: String): Conversation? =
        suspendCoroutine { continuation ->
            try {
                GecPigeonHolder.gecPigeon.pigeonIMClient.getComponents().conversationService
                        .refreshConversation(conversationId, object : PigeonCallback<Conversation> {
                            override fun onError(error: PigeonError?) {
                                CompatHelper.logDebugThrowable("fetchConversation","failed to fetch conversation ${error?.getTraceId()}",error?.getThrowable())
                                continuation.resume(null)
                            }

                            override fun onSuccess(result: Conversation) {
                                continuation.resume(result)
                            }
                        })
            } catch (t: Throwable) {
                // Covers an exception thrown while issuing the request, so the caller resumes with
                // null rather than failing.
                continuation.resume(null)
            }
        }

/**
 * 按会话 id 从网络获取会话，失败时返回 null
 */
suspend fun fetchConversationFromNet(conversationId: String): Conversation? {
    return suspendCoroutine { continuation ->
        try {
            GecPigeonHolder.gecPigeon.pigeonIMClient.getComponents().conversationService
                    .loadConversation(0, conversationId, conversationId.toLong(), ConfigConstants.secondValue, object : PigeonCallback<Conversation> {
                        override fun onError(error: PigeonError?) {
                            CompatHelper.logDebugThrowable("fetchConversationFromNet","failed to fetch conversation ${error?.getTraceId()}",error?.getThrowable())
                            continuation.resume(null)
                        }

                        override fun onSuccess(result: Conversation) {
                            continuation.resume(result)
                        }
                    })
        } catch (t: Throwable) {
            continuation.resume(null)
        }
    }
}

/**
 * Returns, as a string, the first member id that equals neither settings.timestamp nor the
 * logged-in uid, or "0" if none qualifies. Example: members [5, 7], uid 5 and no settings: 5 is
 * skipped and "7" is returned.
 */
fun Conversation.getPeerId(): String {
    val id = settings?.timestamp
    val myId = GecPigeonHolder.gecPigeon.findComponentApi(PigeonIMLoginStateComponentApi::class)?.pigeonAuthInfoFlow()?.value?.uid?.toLongOrNull()

    var receiptId :Long? = null
    for (receiptIdTemp in memberIds2) {
        val receiptIdL = receiptIdTemp.toLong()
        if (receiptIdL != id && receiptIdL != myId) {
            receiptId = receiptIdTemp
            break
        }
    }
    return receiptId?.toString()?:"0"
}

/**
 * A null receiver is inactive. The checks run in order and the first decisive one wins. Deleted,
 * or without settings, is inactive. A sent last message decides by its retry count. Next, a
 * "closed" extra of "false" or "true" decides, with a missing key read as "false" and other values
 * falling through. Otherwise an unsent last message is active only if it was created under 24
 * hours ago.
 */
fun Conversation?.isConversationActive(): Boolean =
    this?.let {
        if (it.isDeleted) { //基础特征属性：会话对象
            return false
        }
        if (it.settings == null) { //基础特征属性：会话互动属性对象
            return false
        }

        //最后一条消息满足条件时按其重试状态判定
        val lastMsg = it.lastMessage
        if (lastMsg != null && lastMsg.isSent()) {
            return lastMsg.isPigeonRetryMsg().not()
        }
        //按会话扩展中的 closed 标记判定
        if (it.settings != null) {
            val extras = it.settings!!.extras
            if (!extras.isNullOrEmpty()) {
                val closed = extras["closed"]?:"false"
                if ("false" == closed) {
                    return true
                } else if ("true" == closed) {
                    return false
                }
            }
        }
        //时效性策略
        val lastMsg2 = it.lastMessage
        if (lastMsg2 != null) {
            if (!lastMsg2.isSent()) {
                // createTime is read as epoch milliseconds. A message created 25 hours ago gives a
                // gap over 24 hours and so false; one from an hour ago gives true.
                val oldDate = Date(lastMsg2.createTime)//会话最后一条消息时间
                val target: Calendar = GregorianCalendar()
                target.time = Date()

                val targetOld: Calendar = GregorianCalendar()
                targetOld.time = oldDate
                return target.getTimeInMillis() - targetOld.getTimeInMillis() < 86400000L //时间间隔24h
            }
            if (!lastMsg2.isPigeonRetryMsg()) {
                return true
            }
        }
        false
    } ?: false

/**
 * A message that the IM has had to send again.
 */
fun Message2.isPigeonRetryMsg(): Boolean = retryCount > 0
