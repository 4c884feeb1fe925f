/*
 * Gets the holder for the owner lazy and calls its root factory. It returns null when that holder
 * has no root factory set.
 */
package com.selralin.seller.business.chatting.search_net.cell

import assem.owner.AssemVMLazyFactory
import com.bytedance.assem.arch.core.AssemblerComponent

class ParentAssemblerProvider(private val ownerLazy: Lazy<*>) : Function0<AssemblerComponent?> {

    override fun invoke(): AssemblerComponent? {
        return AssemVMLazyFactory.getHolder(ownerLazy).rootFactory?.invoke()
    }
}
