package com.bytedance.im.core.repair.completeness

/**
 * The IM SDK's completeness check settings, carried in the client options (IMOptions.completenessConfig):
 * whether conversations and messages are checked against the server and repaired, and how often, in
 * seconds (DefaultCompletenessFrequencyController), and how many messages a check covers; all off by default.
 */
class IMCompletenessConfiguration(
    private val conversationCheckEnabled: Boolean = false,
    private val conversationCheckInterval: Long = 60,
    private val messageCheckEnabled: Boolean = false,
    private val messageCheckInterval: Long = 300,
    private val conversationRepairEnabled: Boolean = false,
    private val messageRepairEnabled: Boolean = false,
    /** How many of a conversation's newest messages a message check asks the server about. */
    val messageCheckCount: Int = 20,
) {
    fun isConversationCheckEnabled(): Boolean = conversationCheckEnabled

    fun getConversationCheckInterval(): Long = conversationCheckInterval

    fun isMessageCheckEnabled(): Boolean = messageCheckEnabled

    fun getMessageCheckInterval(): Long = messageCheckInterval

    fun isConversationRepairEnabled(): Boolean = conversationRepairEnabled

    fun isMessageRepairEnabled(): Boolean = messageRepairEnabled
}
