/*
 * Looks up the holder AssemVMLazyFactory keeps for the given Lazy and calls its rootFactory,
 * returning null when it has none.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.bytedance.assem.arch.core.AssemblerComponent
import assem.owner.AssemVMLazyFactory

class AssemFactoryInvoker(private val lazy: Lazy<*>) : () -> AssemblerComponent? {
    override fun invoke(): AssemblerComponent? {
        return AssemVMLazyFactory.getHolder(lazy).rootFactory?.invoke()
    }
}
