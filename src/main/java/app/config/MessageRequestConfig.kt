package app.config

import com.bytedance.im.core.stranger.MessageRequestConversationModelAbility

/**
 * How many message request conversations the message request manager reads from the database when
 * it loads them all (IMOptions.messageRequestConfig).
 */
data class MessageRequestConfig(
    val loadLimit: Int = MessageRequestConversationModelAbility.MAX_MSG_REQUEST_NUM_IN_ONE_APP_SESSION,
)
