/*
 * Supplies the default view model factory of the wrapped owner, reading it each time it is invoked
 * rather than once at construction.
 */
package com.selralin.seller.business.account.impl.business.identity.fragment.base

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(private val factory: HasDefaultViewModelProviderFactory) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory;
    }
}
