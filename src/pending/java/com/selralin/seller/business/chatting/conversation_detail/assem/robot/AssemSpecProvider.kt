package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.bytedance.assem.arch.core.AssemComponentProvider
import lazyvm.AssemVMLazy
import assem.owner.AssemVMLazyFactory

class AssemSpecProvider(private val lazy: AssemVMLazy<*>) : () -> AssemComponentProvider? {
    /**
     * Returns null when the holder has no spec supplier.
     */
    override fun invoke(): AssemComponentProvider? = AssemVMLazyFactory.getHolder(lazy).specSupplier()?.invoke()
}
