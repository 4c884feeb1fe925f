/*
 * Looks up the holder registered for the given Lazy and invokes its child factory, returning null
 * when no child factory is set.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import assem.owner.AssemVMLazyFactory
import com.bytedance.assem.arch.core.AssemComponentProvider

class AssemblerFactoryProvider(private val lazy: Lazy<*>) : () -> AssemComponentProvider? {
    override fun invoke(): AssemComponentProvider? = AssemVMLazyFactory.getHolder(lazy).childFactory?.invoke()
}
