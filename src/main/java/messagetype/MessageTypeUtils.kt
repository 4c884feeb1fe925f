package messagetype

import com.bytedance.im.core.proto.MessageType

/**
 * Server message kinds that never show in a conversation: a command (status) message applies to
 * local state, a mode change turns a stranger conversation into a normal one.
 */
object MessageTypeUtils {
    fun isCommandType(messageType: Int): Boolean = messageType == MessageType.MESSAGE_TYPE_STATUS.value

    fun isHiddenType(messageType: Int): Boolean = messageType == MessageType.MESSAGE_TYPE_MODE_CHANGE.value
}
