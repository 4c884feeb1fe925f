/*
 * Bundles a client context with four swappable suppliers: the local store, the inbox list and two
 * conversation-count queries on the conversation DAO. Each default is a lambda that reads through
 * the context only when called.
 */
package app.conversation.stats

import android.util.Pair
import com.bytedance.im.core.internal.utils.ImLocalStore
import com.bytedance.im.core.internal.utils.RequestBuilder
import im.client.ClientContext

/**
 * Holds the sources for local storage, inboxes and conversation counts of a client context.
 */
class ConvCountProvider(
    private val clientContext: ClientContext,
    private val spUtils: () -> ImLocalStore = { clientContext.storage.sequenceGenerator },
    private val getInboxes: () -> IntArray = { RequestBuilder.getInboxes(clientContext) },
    private val getNonStrangerConvSize: (Int, Boolean) -> Pair<Int, Int> = { inbox, contain ->
        clientContext.storage.statsCollector.dbManager.daos().conversationDao().getNonStrangerConvSize(inbox, contain)
    },
    private val getAllConvCount: () -> Long = {
        clientContext.storage.statsCollector.dbManager.daos().conversationDao().getAllConvCount()
    }
) {
    // An empty companion object, so static-style members can attach to the class.
    companion object
}
