/*
 * Adapts a HasDefaultViewModelProviderFactory into a () -> ViewModelProvider.Factory, reading the
 * owner's default factory again on every invoke rather than caching it.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.login.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class FragmentOwnerProvider(private val factory: HasDefaultViewModelProviderFactory) : () -> ViewModelProvider.Factory  {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}
