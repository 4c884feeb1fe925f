/*
 * On each call, returns the default ViewModel factory of the wrapped owner, deferring the lookup
 * until the function is invoked.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class OwnerFactoryProvider constructor(private val factory: HasDefaultViewModelProviderFactory) :
        Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = factory.defaultViewModelProviderFactory
}
