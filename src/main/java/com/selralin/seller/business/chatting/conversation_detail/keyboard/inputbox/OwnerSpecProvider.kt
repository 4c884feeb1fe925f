/*
 * Gets the holder for the lazy source from AssemVMLazyFactory and invokes its child factory. It
 * returns null if no child factory is set.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.bytedance.assem.arch.core.AssemComponentProvider
import assem.owner.AssemVMLazyFactory

class OwnerSpecProvider(private val source: Lazy<*>) : () -> AssemComponentProvider? {
    override fun invoke(): AssemComponentProvider? {
        return AssemVMLazyFactory.getHolder(source).childFactory?.invoke()
    }
}
