/*
 * Adapts an owner of a default view model factory into a no-argument function, so callers fetch
 * the factory only when they call it.
 */
package com.selralin.seller.business.account.impl.v2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

/**
 * Returns the owner's default view model factory.
 */
class DefaultViewModelFactoryGetter(
    private val factory: HasDefaultViewModelProviderFactory,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reads the owner's property anew on every call rather than caching it.
        return factory.defaultViewModelProviderFactory
    }
}
