package com.selralin.seller.business.auto_generate.view.activities

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

/**
 * Gets the default [ViewModelProvider.Factory] from the [HasDefaultViewModelProviderFactory]
 * the function literal is constructed from.
 */
class DefaultViewModelFactoryProvider(
    private val factory: HasDefaultViewModelProviderFactory
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The factory is read on each invoke, not at construction. The owner only has to be ready
        // when it is called.
        return factory.defaultViewModelProviderFactory
    }
}
