/*
 * Returns the ViewModelStore held by the holder that AssemVMLazyFactory keeps for the given lazy
 * value.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import androidx.lifecycle.ViewModelStore
import assem.owner.AssemVMLazyFactory

internal class ViewModelStoreFromHolder(
    private val vmLazy: Lazy<*>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return AssemVMLazyFactory.getHolder(vmLazy).store
    }
}
