/*
 * Invokes the default-args factory of the holder kept for the given lazy value, returning null
 * when that factory is absent.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import app.scope2.VScope
import assem.owner.AssemVMLazyFactory

internal class ViewModelFromHolder(
    private val vmLazy: Lazy<*>
) : () -> VScope? {
    override fun invoke(): VScope? {
        return AssemVMLazyFactory.getHolder(vmLazy).defaultArgsFactory?.invoke()
    }
}
