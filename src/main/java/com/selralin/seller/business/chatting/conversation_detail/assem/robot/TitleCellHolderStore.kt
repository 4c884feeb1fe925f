/*
 * Returns the ViewModelStore recorded in the holder that AssemVMLazyFactory keeps for the given
 * Lazy, read afresh on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.ViewModelStore
import assem.owner.AssemVMLazyFactory

class TitleCellHolderStore(
    private val source: Lazy<*>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return AssemVMLazyFactory.getHolder(this.source).store
    }
}
