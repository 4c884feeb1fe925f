/*
 * Returns the owner recorded in the holder that AssemVMLazyFactory keeps for the given Lazy, which
 * may be null.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.LifecycleOwner
import assem.owner.AssemVMLazyFactory

class AssemHostOwnerProvider(private val lazy: Lazy<*>) : () -> LifecycleOwner? {
    override fun invoke(): LifecycleOwner? {
        return AssemVMLazyFactory.getHolder(lazy).owner
    }
}
