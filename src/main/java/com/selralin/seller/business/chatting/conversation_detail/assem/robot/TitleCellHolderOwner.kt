/*
 * Returns the LifecycleOwner recorded in the holder that AssemVMLazyFactory keeps for the given
 * Lazy, read afresh on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.LifecycleOwner
import assem.owner.AssemVMLazyFactory

class TitleCellHolderOwner(
    private val source: Lazy<*>
) : Function0<LifecycleOwner> {
    override fun invoke(): androidx.lifecycle.LifecycleOwner {
        return AssemVMLazyFactory.getHolder(this.source).owner
    }
}
