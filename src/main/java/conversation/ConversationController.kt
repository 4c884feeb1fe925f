/*
 * Holds a client context and a conversation-info use case. A ClientContextHolder built from that
 * context is obtained through the lazyinit delegate.
 */
package conversation

import im.client.ClientContext
import com.bytedance.im.core.internal.utils.ClientContextHolder
import conversationinfo.ProcessConversationInfoUseCase
import lazyinit.getValue
import lazyinit.lazy

class ConversationController(
    private val clientContext: ClientContext,
    private val processConversationInfoUseCase: ProcessConversationInfoUseCase
) {
    private val lazyConversationClient by lazy { ClientContextHolder(clientContext) }

    companion object
}
