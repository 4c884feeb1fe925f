/*
 * Supplies the owner's default ViewModelProvider.Factory on demand; the owner is asked on each
 * invoke, not once at construction.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.verification

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ComponentFactoryProvider(private val owner: HasDefaultViewModelProviderFactory) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
