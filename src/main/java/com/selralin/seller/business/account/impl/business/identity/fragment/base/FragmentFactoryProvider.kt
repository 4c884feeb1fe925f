/*
 * Function object returning the wrapped owner's default view model factory, fetched each time it
 * is invoked rather than cached.
 */
package com.selralin.seller.business.account.impl.business.identity.fragment.base

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class FragmentFactoryProvider(private val factory: HasDefaultViewModelProviderFactory) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory;
    }
}
