/*
 * Asks the holder of the lazy view model for its defaultArgsFactory and invokes it for a VScope,
 * returning null when that factory is unset.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import assem.owner.AssemVMLazyFactory
import app.scope2.VScope

class ScopeAssemblerSource(
    private val vmLazy: Lazy<*>
) : () -> VScope? {

    override fun invoke(): VScope? {
        val provider = AssemVMLazyFactory.getHolder(vmLazy).defaultArgsFactory
        if (provider != null) {
            return provider.invoke()
        }
        return null
    }
}
