/*
 * Gets the holder for the given Lazy and invokes its child factory, yielding null when that
 * factory is absent.
 */
package com.selralin.seller.business.view.cascade

import com.bytedance.assem.arch.core.AssemComponentProvider
import assem.owner.getHolder

class OwnerAssemblerFactoryLookup(private val lazy: Lazy<*>) : () -> AssemComponentProvider? {
    override fun invoke(): AssemComponentProvider? {
        val holder = getHolder(lazy)
        return holder.childFactory?.invoke()
    }
}
