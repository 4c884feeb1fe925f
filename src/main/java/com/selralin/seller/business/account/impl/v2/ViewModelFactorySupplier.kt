/*
 * Adapts an owner of a default view model factory into a no-argument function, with the same
 * behaviour as DefaultViewModelFactoryGetter.
 */
package com.selralin.seller.business.account.impl.v2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

/**
 * Returns the owner's default view model factory.
 */
class ViewModelFactorySupplier(
    private val factory: HasDefaultViewModelProviderFactory,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner's property is read each time invoke runs, with no caching.
        return factory.defaultViewModelProviderFactory
    }
}
