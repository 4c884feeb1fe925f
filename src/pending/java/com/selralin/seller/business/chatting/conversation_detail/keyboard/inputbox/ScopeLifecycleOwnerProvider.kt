package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import c02.i_2
import assem.owner.AssemVMLazyFactory

/**
 * The owner is looked up through the holder for the source on every call.
 */
class ScopeLifecycleOwnerProvider(
    private val source: i_2<*>,
) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        return AssemVMLazyFactory.getHolder(source).owner
    }
}
