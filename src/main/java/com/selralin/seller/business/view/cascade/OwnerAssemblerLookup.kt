/*
 * Gets the holder for the Lazy and runs its root factory, returning null if no root factory is
 * set.
 */
package com.selralin.seller.business.view.cascade

import com.bytedance.assem.arch.core.AssemblerComponent
import assem.owner.getHolder

class OwnerAssemblerLookup(private val lazy: Lazy<*>) : () -> AssemblerComponent? {
    override fun invoke(): AssemblerComponent? {
        val holder = getHolder(lazy)
        return holder.rootFactory?.invoke()
    }
}
