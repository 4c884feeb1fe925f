/*
 * Calls the default-args factory held by the holder that AssemVMLazyFactory keeps for the given
 * Lazy, and gives null when that holder has no such factory.
 */
package com.selralin.seller.business.message.cell

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import app.scope2.VScope
import assem.owner.AssemVMLazyFactory

class ComponentCallbackProvider(private val lazy: Lazy<*>) : Lambda<VScope?>(0), Function0<VScope?> {
    override fun invoke(): VScope? {
        return AssemVMLazyFactory.getHolder(lazy).defaultArgsFactory?.invoke()
    }
}
