/*
 * Returns the owner recorded in the holder that AssemVMLazyFactory keeps for the given Lazy.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import assem.owner.AssemVMLazyFactory

class ParentOwner(
    val lazy: Lazy<*>
) : () -> LifecycleOwner {

    override operator fun invoke(): LifecycleOwner = AssemVMLazyFactory.getHolder(this.lazy).owner

}
