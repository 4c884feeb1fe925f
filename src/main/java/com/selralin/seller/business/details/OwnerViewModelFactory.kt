/*
 * Reads the default view-model factory from the wrapped owner on each call, not once at
 * construction.
 */
package com.selralin.seller.business.details

import androidx.lifecycle.HasDefaultViewModelProviderFactory

class OwnerViewModelFactory(
    private val factory: HasDefaultViewModelProviderFactory,
) : () -> androidx.lifecycle.ViewModelProvider.Factory {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory = factory.defaultViewModelProviderFactory
}
