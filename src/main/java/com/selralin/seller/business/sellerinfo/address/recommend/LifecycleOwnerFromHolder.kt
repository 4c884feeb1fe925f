/*
 * Returns the lifecycle owner stored in the holder that AssemVMLazyFactory keeps for the given
 * lazy value.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import androidx.lifecycle.LifecycleOwner
import assem.owner.AssemVMLazyFactory

internal class LifecycleOwnerFromHolder(
    private val vmLazy: Lazy<*>
) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        return AssemVMLazyFactory.getHolder(vmLazy).owner
    }
}
