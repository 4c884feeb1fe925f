/*
 * Produces a scope from the holder's default-args factory for the given lazy, or null if the
 * holder carries no such factory.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import app.scope2.VScope
import assem.owner.AssemVMLazyFactory
import kotlin.jvm.functions.Function0

private class OptionalScopeProvider(private val lazy: Lazy<*>) : Function0<VScope?> {

    override fun invoke(): VScope? {
        return AssemVMLazyFactory.getHolder(lazy).defaultArgsFactory?.invoke()
    }
}
