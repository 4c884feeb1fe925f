package im.message.impl

import android.text.TextUtils
import im.message.api.Attachment2
import im.message.api.Message2
import java.util.concurrent.ConcurrentHashMap

class MessageData : Message2 {
    override var createdAt: Long = 0
    override var index: Long = 0
    override var statusCode: Int = 0
    override var content: String = ""
    override var serverTime: Long = 0
    override var conversationId: String = ""
    override var lastUpdated: Long = 0
    override var retryCount: Int = 0
    override var messageType: Int = 0
    override var readStatus: Int = 0
    override var localKey: String = ""
    override var expireTime: Long = 0
    override var readTime: Long = 0
    override var extensions: MutableMap<String, String> = mutableMapOf()
    /**
     * Local extensions use a concurrent map, so writes from other threads do not need outside
     * locking.
     */
    override var localExtensions: MutableMap<String, String> = ConcurrentHashMap()
    override var errorCode: Int = 0
    override var local: Boolean = false
    override var attachments: List<Attachment2>? = null
    override var priority: Int = 0
    override var modifyTime: Long = 0
    override var sourceTag: String = ""

    /**
     * A message counts as sent unless a check code was recorded and that code is not "0"; a
     * missing key means success.
     */
    override fun isSendSuccess(): Boolean =
        if (localExtensions.containsKey("s:send_response_check_code")) {
            TextUtils.equals("0", localExtensions["s:send_response_check_code"])
        } else true

    /**
     * Falls back to -999 when the extension is absent or not a valid integer.
     */
    override fun getSenderRole(): Int = extensions["sender_role"]?.toIntOrNull() ?: -999

    override fun putExtension(key: String, value: String) {
        extensions[key] = value
    }

    override fun putLocalExtension(key: String, value: String) {
        localExtensions[key] = value
    }
}
