/*
 * Decides whether completeness checks may run by comparing stored last-check times against
 * configured intervals, and records new check times. Both the conversation path, keyed by inbox,
 * and the message path, keyed by conversation id, follow the same order: config switch first, then
 * stored time, then interval. Store, configuration and clock are fetched through lambdas on every
 * call, so configuration changes apply without rebuilding the controller.
 */
package app.conversation.completeness

import im.client.ClientContext
import com.bytedance.im.core.internal.utils.ImLocalStore
import com.bytedance.im.core.repair.completeness.IMCompletenessConfiguration

internal class DefaultCompletenessFrequencyController(
    private val clientContext: ClientContext,
    private val getSpUtils: () -> ImLocalStore = { clientContext.storage.sequenceGenerator },
    private val getConfiguration: () -> IMCompletenessConfiguration = { clientContext.options.completenessConfig },
    private val getCurrentTimeInMs: () -> Long = { System.currentTimeMillis() }
) : CompletenessFrequencyController {

    override fun recordConversationCheck(inbox: Int) {
        val store = getSpUtils()
        store.setInboxLastTime(inbox, getCurrentTimeInMs())
    }

    override fun shouldCheckConversation(inbox: Int): Boolean {
        val config = getConfiguration()
        val conversationCheckEnabled = config.isConversationCheckEnabled()

        // When checking is disabled, false is returned before the store is read, so no stored time
        // matters.
        if (!conversationCheckEnabled) {
            clientContext.taskQueue.info("CompletenessFrequencyController", "conv check not enabled")
            return false
        }

        val lastCheckTime = getSpUtils().getInboxTime(inbox)
        // A stored time of zero or below counts as never checked, so the check is allowed at once.
        if (lastCheckTime <= 0) {
            clientContext.taskQueue.info("CompletenessFrequencyController", "first check")
            return true
        }

        // interval is configured in seconds
        val checkInterval = config.getConversationCheckInterval()
        // Strictly greater: with a 300 s interval and a last check at 1,000,000 ms, a check at
        // 1,300,000 ms gives false and one at 1,300,001 ms gives true.
        return getCurrentTimeInMs() - lastCheckTime > checkInterval * 1000
    }

    override fun recordMessageCheck(conversationId: String) {
        val store = getSpUtils()
        store.setConversationTime(conversationId, getCurrentTimeInMs())
    }

    override fun shouldCheckMessages(conversationId: String): Boolean {
        val config = getConfiguration()
        val messageCheckEnabled = config.isMessageCheckEnabled()
        // Unlike the conversation path, this path returns without logging.
        if (!messageCheckEnabled) {
            return false
        }

        val store = getSpUtils()
        // The stored time is read with getConversationCursor, while recordMessageCheck writes with
        // setConversationTime.
        val lastCheckTime = store.getConversationCursor(conversationId)
        
        if (lastCheckTime <= 0) {
            return true
        }

        val checkInterval = config.getMessageCheckInterval()
        return getCurrentTimeInMs() - lastCheckTime > checkInterval * 1000
    }

    // Both repair switches read straight from configuration, with no time throttling.
    override fun isConversationRepairEnabled(): Boolean {
        val config = getConfiguration()
        return config.isConversationRepairEnabled()
    }

    override fun isMessageRepairEnabled(): Boolean {
        val config = getConfiguration()
        return config.isMessageRepairEnabled()
    }
}
