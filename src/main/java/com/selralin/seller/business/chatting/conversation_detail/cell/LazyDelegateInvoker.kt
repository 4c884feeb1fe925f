/*
 * Gets the holder that AssemVMLazyFactory keeps for the given lazy delegate and calls its
 * default-arguments factory, yielding null when no factory is set.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import app.scope2.VScope
import assem.owner.AssemVMLazyFactory
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel

class LazyDelegateInvoker(val lazy: Lazy<*>) : () -> VScope? {
    override fun invoke(): VScope? {
        return AssemVMLazyFactory.getHolder(lazy).defaultArgsFactory?.invoke()
    }
}
