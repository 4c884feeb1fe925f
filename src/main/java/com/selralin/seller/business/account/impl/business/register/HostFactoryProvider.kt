/*
 * Wraps a factory owner as a no-argument function returning the owner's default ViewModel factory,
 * which is read from the owner on every invocation.
 */
package com.selralin.seller.business.account.impl.business.register

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class HostFactoryProvider(private val factory: HasDefaultViewModelProviderFactory) :
    (() -> ViewModelProvider.Factory) {

    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}
