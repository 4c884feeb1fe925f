/*
 * Produces an optional VScope by running the defaultArgsFactory of the holder found for the given
 * Lazy, or returns null when that factory is unset.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import app.scope2.VScope
import assem.owner.AssemVMLazyFactory
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class AssemScopeProvider(private val lazyConfig: Lazy<*>) : Lambda<VScope?>(0), Function0<VScope?> {
    override fun invoke(): VScope? {
        return AssemVMLazyFactory.getHolder(lazyConfig).defaultArgsFactory?.invoke()
    }
}
