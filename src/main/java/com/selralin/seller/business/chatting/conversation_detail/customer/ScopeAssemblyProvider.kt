/*
 * Reads the rootFactory from the holder AssemVMLazyFactory keeps for the lazy view model and
 * invokes it for an AssemblerComponent, or returns null when absent.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import com.bytedance.assem.arch.core.AssemblerComponent
import assem.owner.AssemVMLazyFactory

class ScopeAssemblyProvider(
    private val vmLazy: Lazy<*>
) : () -> AssemblerComponent? {

    override fun invoke(): AssemblerComponent? {
        val provider = AssemVMLazyFactory.getHolder(vmLazy).rootFactory
        if (provider != null) {
            return provider.invoke()
        }
        return null
    }
}
