/*
 * Exposes the default ViewModelProvider.Factory of any HasDefaultViewModelProviderFactory through
 * a zero-argument function, reading the property afresh on every call.
 */
package com.selralin.seller.business.setting.shop

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    private val factory: HasDefaultViewModelProviderFactory,
) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory = factory.defaultViewModelProviderFactory
}
