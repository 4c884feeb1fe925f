/*
 * Calls the childFactory of the holder kept for the given Lazy and returns its provider, or null
 * when there is no childFactory.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.bytedance.assem.arch.core.AssemComponentProvider
import assem.owner.AssemVMLazyFactory

class AssemSpecProvider(private val lazy: Lazy<*>) : () -> AssemComponentProvider? {
    override fun invoke(): AssemComponentProvider? = AssemVMLazyFactory.getHolder(lazy).childFactory?.invoke()
}
