/*
 * Wraps a HasDefaultViewModelProviderFactory owner as a no-argument function that returns the
 * owner's default ViewModel factory, read each time it is invoked.
 */
package com.selralin.seller.business.sellerinfo.address.management

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class HostViewModelFactory(private val factory: HasDefaultViewModelProviderFactory) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}
