/*
 * Returns the lifecycle owner recorded in the holder that AssemVMLazyFactory keeps for the lazy
 * view model.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.LifecycleOwner
import assem.owner.AssemVMLazyFactory

class ScopeLifecycleOwnerProvider(
    private val vmLazy: Lazy<*>
) : () -> LifecycleOwner {

    override fun invoke(): LifecycleOwner {
        return AssemVMLazyFactory.getHolder(vmLazy).owner
    }
}
