package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.LifecycleOwner
import lazyvm.AssemVMLazy
import assem.owner.AssemVMLazyFactory

class AssemHostOwnerProvider(private val lazy: AssemVMLazy<*>) : () -> LifecycleOwner? {
    /**
     * Takes the owner from the holder registered for this lazy, which may return null.
     */
    override fun invoke(): LifecycleOwner? {
        return AssemVMLazyFactory.getHolder(lazy).lifecycleOwner()
    }
}
