/*
 * Wraps a HasDefaultViewModelProviderFactory as a no-argument function that returns its default
 * ViewModel factory each time it is called.
 */
package com.selralin.seller.business.details

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val factory: HasDefaultViewModelProviderFactory) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}
