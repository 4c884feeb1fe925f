/*
 * Returns the lifecycle owner stored in the holder that AssemVMLazyFactory keeps for the given
 * Lazy, looked up on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import assem.owner.AssemVMLazyFactory

class ScopeLifecycleOwnerProvider(
    private val source: Lazy<*>,
) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        return AssemVMLazyFactory.getHolder(source).owner
    }
}
