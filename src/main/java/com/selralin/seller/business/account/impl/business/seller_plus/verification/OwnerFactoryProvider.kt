/*
 * Defers to the owner for its default ViewModelProvider.Factory, reading it fresh on each invoke
 * instead of holding the factory itself.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.verification

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class OwnerFactoryProvider(private val owner: HasDefaultViewModelProviderFactory) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
