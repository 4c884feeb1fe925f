/*
 * Lazily supplies a view model factory by reading the wrapped owner's default factory whenever
 * this function is invoked.
 */
package com.selralin.seller.business.account.impl.business.identity.fragment.base

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class FragmentFactoryProvider3(private val factory: HasDefaultViewModelProviderFactory) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return this.factory.defaultViewModelProviderFactory;
    }
}
