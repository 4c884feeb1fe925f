/*
 * Wraps any HasDefaultViewModelProviderFactory as a no-argument function, so its default
 * ViewModelProvider.Factory is read only when invoked, never cached here.
 */
package com.selralin.seller.business.setting.shop

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(
    private val factory: HasDefaultViewModelProviderFactory,
) : () -> ViewModelProvider.Factory {

    override operator fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}
