/*
 * Hands back the owner's default ViewModelProvider.Factory, calling the getter explicitly instead
 * of using property syntax; the factory is fetched on every invoke.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.verification

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(private val owner: HasDefaultViewModelProviderFactory) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return owner.getDefaultViewModelProviderFactory()
    }
}
