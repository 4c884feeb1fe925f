/*
 * Gets the holder for the owner lazy and calls its child factory. It returns null when that holder
 * has no child factory.
 */
package com.selralin.seller.business.chatting.search_net.cell

import assem.owner.AssemVMLazyFactory
import com.bytedance.assem.arch.core.AssemComponentProvider

class ParentAssemblerFallbackProvider(private val ownerLazy: Lazy<*>) : Function0<AssemComponentProvider?> {

    override fun invoke(): AssemComponentProvider? {
        return AssemVMLazyFactory.getHolder(ownerLazy).childFactory?.invoke()
    }
}
