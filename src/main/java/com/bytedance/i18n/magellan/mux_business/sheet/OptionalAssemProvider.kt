/*
 * Returns the component provider built by the holder's child factory for the given lazy, or null
 * when that holder has no child factory.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import com.bytedance.assem.arch.core.AssemComponentProvider
import assem.owner.AssemVMLazyFactory
import kotlin.jvm.functions.Function0

private class OptionalAssemProvider(private val lazy: Lazy<*>) : Function0<AssemComponentProvider?> {
    override fun invoke(): AssemComponentProvider? {
        return AssemVMLazyFactory.getHolder(lazy).childFactory?.invoke()
    }
}
