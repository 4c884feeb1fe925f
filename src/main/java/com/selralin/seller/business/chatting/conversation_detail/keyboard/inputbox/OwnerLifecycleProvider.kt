/*
 * Returns the lifecycle owner stored in the holder that AssemVMLazyFactory finds for the given
 * lazy source.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import assem.owner.AssemVMLazyFactory

class OwnerLifecycleProvider(private val source: Lazy<*>) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        return AssemVMLazyFactory.getHolder(source).owner
    }
}
