/*
 * No-argument function that returns the owner's default ViewModel factory, read from the owner on
 * each invocation.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val factory: HasDefaultViewModelProviderFactory) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}
