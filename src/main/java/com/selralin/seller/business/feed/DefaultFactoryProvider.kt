/*
 * Returns the owner's default ViewModel factory, read from the owner each time it is invoked
 * instead of being kept here.
 */
package com.selralin.seller.business.feed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(private val owner: HasDefaultViewModelProviderFactory) :
        () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
