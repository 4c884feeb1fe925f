/*
 * On each call, returns the wrapped owner's default ViewModel factory, deferring the lookup until
 * the function is actually invoked.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelOwnerFactoryProvider constructor(private val factory: HasDefaultViewModelProviderFactory) :
        Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = factory.defaultViewModelProviderFactory
}
