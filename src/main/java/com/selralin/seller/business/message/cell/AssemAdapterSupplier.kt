/*
 * Resolves a VScope on demand from the holder AssemVMLazyFactory keeps for the given Lazy, or
 * returns null when that holder has no defaultArgsFactory.
 */
package com.selralin.seller.business.message.cell

import kotlin.jvm.functions.Function0
import app.scope2.VScope
import assem.owner.AssemVMLazyFactory

class AssemAdapterSupplier(private val lazyValue: Lazy<*>) : Function0<VScope?> {
    public override operator fun invoke(): VScope? {
        return AssemVMLazyFactory.getHolder(lazyValue).defaultArgsFactory?.invoke()
    }
}
