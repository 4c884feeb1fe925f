/*
 * Holds one chat message as a mutable Message2, with every field starting at zero, an empty
 * string, false or null. Two private maps back the extras and local extras views. Assigning either
 * view replaces the map's contents, not the map itself, so references obtained earlier see the new
 * entries. Send state is derived from a local extra rather than stored in its own field.
 */
package im.message.impl

import android.text.TextUtils
import chat3.Attachment2
import chat3.Message2
import java.util.concurrent.ConcurrentHashMap

class MessageData : Message2 {
    override var id: Long = 0
    override var sender: String = ""
    override var text: String = ""
    override var flag: Int = 0
    override var size: Long = 0
    override var serverId: Long = 0
    override var createTime: Long = 0
    override var index: Long = 0
    override var status: Int = 0
    override var content: String = ""
    override var timestamp: Long = 0
    override var conversationId: String = ""
    override var conversationShortId: Long = 0
    override var conversationType: Int = 0
    override var indexInConversationV2: Long = 0
    override var deleted: Int = 0
    override var updateTime: Long = 0
    override var retryCount: Int = 0
    override var type: Int = 0
    override var readStatus: Int = 0
    override var localKey: String = ""
    var expireTime: Long = 0
    var readTime: Long = 0
    private val extensions: MutableMap<String, String> = mutableMapOf()
    /**
     * A ConcurrentHashMap, while extensions is a plain mutable map.
     */
    private val localExtensions: MutableMap<String, String> = ConcurrentHashMap()
    override var errorCode: Int = 0
    var local: Boolean = false
    override var attachments: List<Attachment2>? = null
    override var duration: Long = 0
    override var priority: Int = 0
    private var modifyTime: Long = 0
    private var sequence: Long = 0
    var sourceTag: String = ""

    /**
     * The getter hands out the live backing map, not a copy, so later putExtra calls show through
     * a reference taken earlier.
     */
    override var extras: Map<String, String>
        get() = extensions
        set(value) { extensions.clear(); extensions.putAll(value) }

    override var localExtras: Map<String, String>
        get() = localExtensions
        set(value) { localExtensions.clear(); localExtensions.putAll(value) }

    override val updateTime2: Long get() = modifyTime

    override fun setUpdateTime2(updateTime: Long) {
        modifyTime = updateTime
    }

    /**
     * Narrows the stored Long with toInt, so values outside Int range wrap: 4294967297 reads back
     * as 1.
     */
    override val seq: Int get() = sequence.toInt()

    override fun setSeq(seq: Long) {
        sequence = seq
    }

    /**
     * A message lacking the key s:send_response_check_code counts as sent; with the key present,
     * only the exact value "0" gives true, so "5" or an empty value gives false.
     */
    override fun isSent(): Boolean =
        if (localExtensions.containsKey("s:send_response_check_code")) {
            TextUtils.equals("0", localExtensions["s:send_response_check_code"])
        } else true

    override fun isSendFailed(): Boolean = !isSent()

    /**
     * A missing sender_role entry or a non-numeric value such as "admin" yields -999.
     */
    fun getSenderRole(): Int = extensions["sender_role"]?.toIntOrNull() ?: -999

    override fun putExtra(key: String, value: String) {
        extensions[key] = value
    }

    override fun putLocalExtra(key: String, value: String) {
        localExtensions[key] = value
    }
}
