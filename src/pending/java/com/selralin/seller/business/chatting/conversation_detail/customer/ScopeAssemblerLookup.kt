package com.selralin.seller.business.chatting.conversation_detail.customer

import com.bytedance.assem.arch.core.AssemComponentProvider
import assem.owner.AssemVMLazyFactory
import vmlazy.Lazy

class ScopeAssemblerLookup(
    private val vmLazy: Lazy
) : () -> AssemComponentProvider? {

    /**
     * A holder without a component provider yields null; otherwise the provider runs on every
     * call.
     */
    override fun invoke(): AssemComponentProvider? {
        val provider = AssemVMLazyFactory.getHolder(vmLazy).componentProvider
        if (provider != null) {
            return provider.invoke()
        }
        return null
    }
}
