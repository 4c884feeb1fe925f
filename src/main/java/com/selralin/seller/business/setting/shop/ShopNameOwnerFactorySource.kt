/*
 * Supplies a ViewModelProvider factory on demand by reading the wrapped owner's default factory at
 * each invocation, with no caching between calls.
 */
package com.selralin.seller.business.setting.shop

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ShopNameOwnerFactorySource(private val factory: HasDefaultViewModelProviderFactory) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = factory.defaultViewModelProviderFactory
}
