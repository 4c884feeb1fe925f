/*
 * Adapts a HasDefaultViewModelProviderFactory owner into a no-argument function that yields its
 * default ViewModel factory.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.verification

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

// Supplies the owner's default ViewModel factory.
class DefaultFactoryProvider(
    private val owner: HasDefaultViewModelProviderFactory
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // The property is read on every invoke rather than cached at construction.
        return owner.defaultViewModelProviderFactory
    }
}
