/*
 * Adapts a core direct-push notification to the PigeonPushMessage interface: b(), a(), d() and c()
 * are each called once at construction, and the getters return those stored results as timestamp,
 * payload, message type and extras.
 */
package app.pigeon

import com.bytedance.im.core.model.BusinessDirectPushNotify
import im.pigeon.api.PigeonPushMessage

class ConversationInfoImpl(private val origin: BusinessDirectPushNotify) : PigeonPushMessage {

    private val updateTime = origin.b()

    private val conversationCode: String = origin.a()

    private val messageType: Int = origin.d()

    private val extensions: Map<String, String> = origin.c()

    override fun getTimestamp(): Long {
        return updateTime
    }

    override fun getMessageType(): Int {
        return messageType
    }

    override fun getExtras(): Map<String, String> {
        return extensions
    }

    override fun getPayload(): String {
        return conversationCode
    }

}
