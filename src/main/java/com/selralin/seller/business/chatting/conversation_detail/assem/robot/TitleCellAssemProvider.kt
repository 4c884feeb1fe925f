/*
 * Invokes the child factory stored in the holder that AssemVMLazyFactory keeps for the given Lazy,
 * yielding an AssemComponentProvider; a null childFactory yields null.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.bytedance.assem.arch.core.AssemComponentProvider
import assem.owner.AssemVMLazyFactory

class TitleCellAssemProvider(
    private val source: Lazy<*>
) : Function0<AssemComponentProvider?> {
    override fun invoke(): AssemComponentProvider? {
        val componentProvider = AssemVMLazyFactory.getHolder(this.source).childFactory
        if (componentProvider != null) {
            return componentProvider.invoke()
        }
        return null
    }
}
