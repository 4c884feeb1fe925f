/*
 * Records recent chat pushes by conversation and message id so that later local pushes can be
 * matched against them. A non-local push adds its key. Before adding, it clears the set whenever
 * the connection time reported by the switch-flow component differs from the one last seen. A
 * local push only checks membership, so filter returns true just for a local push whose key is
 * already recorded.
 */
package app.chat.push

import spark.pigeon.PigeonRuntime
import android.net.Uri
import android.os.Parcelable
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.selralin.seller.business.chatting.pigeon.component.api.SwitchFlowComponentApi
import java.util.Collections
import app.push5.PushDeduplicationStrategy

/**
 * 用于Push去重的过滤器
 */
class PushNotificationFilter : PushDeduplicationStrategy {
    /**　上一次链接时间 */
    private var lastConnectedTime: Long = 0
    /**
     * The synchronized wrapper makes each add, contains and clear atomic. The set is emptied only
     * when the connection time changes, so until then keys keep accumulating.
     */
    private val recentMessages = Collections.synchronizedSet(LinkedHashSet<PushMessageKey>())

    private val switchFlowApi: SwitchFlowComponentApi by lazy {
        createSwitchFlowApi()
    }

    private fun createSwitchFlowApi() : SwitchFlowComponentApi {
        return PigeonRuntime.gecPigeon.requireGlobalComponent(SwitchFlowComponentApi::class)
    }

    override fun filter(
        title: String?,
        content: String?,
        schema: String?,
        notificationId: Int,
        notificationChannel: String,
        extra: Parcelable?,
        isLocalPush: Boolean,
        imageUri: Uri?
    ): Boolean {
        // A null schema, or a URI whose conversation_id or message_id is missing or empty, skips
        // all tracking and returns false.
        val uri: Uri? = if (schema != null) Uri.parse(schema) else null
        val conversationId = uri?.getQueryParameter("conversation_id")
        val msgId = uri?.getQueryParameter("message_id")
        if (!conversationId.isNullOrEmpty() && !msgId.isNullOrEmpty()) {
            val pushMessage = PushMessageKey(conversationId, msgId)
            //localPush仅用于检测
            if (isLocalPush) {
                if (recentMessages.contains(pushMessage)) {
                    return true
                }
            } else {
                //长链接重新建立后的第一次消息,清除之前的消息
                if (lastConnectedTime != switchFlowApi.lastConnectedTime) {
                    lastConnectedTime = switchFlowApi.lastConnectedTime
                    recentMessages.clear()
                }
                recentMessages.add(pushMessage)
            }
        }
        return false
    }

    /**
     * Keys are equal only when both ids match, and the hash is 31 * hash(conversationId) +
     * hash(msgId), which keeps set lookups consistent with equals.
     */
    class PushMessageKey(
        private val conversationId: String,
        private val msgId: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PushMessageKey) return false
            if (conversationId != other.conversationId) return false
            if (msgId != other.msgId) return false
            return true
        }

        override fun hashCode(): Int {
            var result = conversationId.hashCode()
            result = 31 * result + msgId.hashCode()
            return result
        }

        override fun toString(): String {
            return "PushMessage(conversationId=$conversationId, msgId=$msgId)"
        }
    }
}
