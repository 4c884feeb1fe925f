/*
 * Builds an AssemComponentProvider from the childFactory of the holder that
 * AssemVMLazyFactory.getHolder returns for this lazy, or returns null without one.
 */
package com.selralin.seller.business.entry

import assem.owner.AssemVMLazyFactory
import com.bytedance.assem.arch.core.AssemComponentProvider
import kotlin.jvm.functions.Function0

class ComponentProvider(private val lazy: Lazy<*>) :
    Function0<AssemComponentProvider?> {
    override fun invoke(): AssemComponentProvider? {
        return AssemVMLazyFactory.getHolder(lazy).childFactory?.invoke()
    }
}
