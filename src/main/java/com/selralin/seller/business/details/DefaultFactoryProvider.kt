/*
 * Supplies a ViewModel factory as a function object, returning the owner's default factory each
 * time it is invoked.
 */
package com.selralin.seller.business.details

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(private val owner: HasDefaultViewModelProviderFactory) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
