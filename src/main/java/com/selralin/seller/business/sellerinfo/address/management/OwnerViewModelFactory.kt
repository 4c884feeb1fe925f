/*
 * Defers to the given owner for its default ViewModelProvider.Factory, looking it up each time the
 * function is called rather than capturing it once.
 */
package com.selralin.seller.business.sellerinfo.address.management

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class OwnerViewModelFactory(private val factory: HasDefaultViewModelProviderFactory) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = factory.defaultViewModelProviderFactory
}
