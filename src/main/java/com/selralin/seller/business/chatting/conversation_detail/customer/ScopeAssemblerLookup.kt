/*
 * Fetches the holder AssemVMLazyFactory keeps for the lazy view model and, when its childFactory
 * is set, invokes it for an AssemComponentProvider; otherwise returns null.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import com.bytedance.assem.arch.core.AssemComponentProvider
import assem.owner.AssemVMLazyFactory

class ScopeAssemblerLookup(
    private val vmLazy: Lazy<*>
) : () -> AssemComponentProvider? {

    override fun invoke(): AssemComponentProvider? {
        val provider = AssemVMLazyFactory.getHolder(vmLazy).childFactory
        if (provider != null) {
            return provider.invoke()
        }
        return null
    }
}
