/*
 * Returns the wrapped owner's default ViewModelProvider.Factory, reading it on each call instead
 * of caching it at construction.
 */
package com.selralin.seller.business.view.cascade

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryLookup(private val factory: HasDefaultViewModelProviderFactory) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}
