/*
 * Produces an AssemComponentProvider on demand by running the childFactory of the holder that
 * AssemVMLazyFactory keeps for the given Lazy, or returns null when no childFactory is set.
 */
package com.selralin.seller.business.message.cell

import com.bytedance.assem.arch.core.AssemComponentProvider
import kotlin.jvm.functions.Function0
import assem.owner.AssemVMLazyFactory

class AssemCoreSupplier(private val lazyValue: Lazy<*>) : Function0<AssemComponentProvider?> {
    public override operator fun invoke(): AssemComponentProvider? {
        return AssemVMLazyFactory.getHolder(lazyValue).childFactory?.invoke()
    }
}
