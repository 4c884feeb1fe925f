/*
 * Returns the wrapped owner's default ViewModelProvider.Factory, reading the property on every
 * call instead of holding a copy.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(private val factory: HasDefaultViewModelProviderFactory) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}
