/*
 * Looks up the holder that AssemVMLazyFactory keeps for the given Lazy and calls its child
 * factory, and returns null when no child factory is set.
 */
package com.selralin.seller.business.message.cell

import com.bytedance.assem.arch.core.AssemComponentProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import assem.owner.AssemVMLazyFactory

class ComponentProvider(private val lazy: Lazy<*>) : Lambda<AssemComponentProvider?>(0),
    Function0<AssemComponentProvider?> {
    override fun invoke(): AssemComponentProvider? {
        // Each call runs the factory again, and no result is kept here.
        return AssemVMLazyFactory.getHolder(lazy).childFactory?.invoke()
    }
}
