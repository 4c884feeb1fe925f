/*
 * Gets the holder that AssemVMLazyFactory keeps for the given Lazy and runs its child factory,
 * giving null when no child factory is set.
 */
package com.selralin.seller.business.benchmark.account.entry

import assem.owner.AssemVMLazyFactory
import com.bytedance.assem.arch.core.AssemComponentProvider
import kotlin.jvm.functions.Function0

class AssemblyCompositeProvider(
    private val holder: Lazy<*>,
) : Function0<AssemComponentProvider?> {

    override fun invoke(): AssemComponentProvider? = AssemVMLazyFactory.getHolder(holder).childFactory?.invoke()
}
