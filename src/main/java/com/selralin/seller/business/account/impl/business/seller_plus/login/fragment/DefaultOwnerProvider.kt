/*
 * Wraps any HasDefaultViewModelProviderFactory as a no-argument function that returns that owner's
 * default ViewModelProvider.Factory on every call.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.login.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultOwnerProvider(private val factory: HasDefaultViewModelProviderFactory) : () -> ViewModelProvider.Factory  {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}
