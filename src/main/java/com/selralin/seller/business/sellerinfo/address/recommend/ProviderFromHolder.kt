/*
 * Invokes the child factory of the holder kept for the given lazy value to get an
 * AssemComponentProvider, or returns null when no child factory is set.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import assem.owner.AssemVMLazyFactory
import com.bytedance.assem.arch.core.AssemComponentProvider

internal class ProviderFromHolder(
    private val vmLazy: Lazy<*>
) : () -> AssemComponentProvider? {
    override fun invoke(): AssemComponentProvider? {
        return AssemVMLazyFactory.getHolder(vmLazy).childFactory?.invoke()
    }
}
