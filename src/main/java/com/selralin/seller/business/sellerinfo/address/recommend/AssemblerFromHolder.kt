/*
 * Invokes the root factory of the holder AssemVMLazyFactory keeps for the given lazy value,
 * yielding null when no root factory is set.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import assem.owner.AssemVMLazyFactory
import com.bytedance.assem.arch.core.AssemblerComponent

internal class AssemblerFromHolder(
    private val vmLazy: Lazy<*>
) : () -> AssemblerComponent? {
    override fun invoke(): AssemblerComponent? {
        return AssemVMLazyFactory.getHolder(vmLazy).rootFactory?.invoke()
    }
}
