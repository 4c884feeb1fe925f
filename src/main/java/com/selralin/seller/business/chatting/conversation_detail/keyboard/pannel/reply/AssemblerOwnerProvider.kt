/*
 * Returns the lifecycle owner kept by the holder that AssemVMLazyFactory finds for the given lazy
 * view model.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.LifecycleOwner
import assem.owner.AssemVMLazyFactory

class AssemblerOwnerProvider(
    private val vmLazy: Lazy<*>
) : () -> LifecycleOwner {

    override fun invoke(): LifecycleOwner {
        return AssemVMLazyFactory.getHolder(vmLazy).owner
    }

}
