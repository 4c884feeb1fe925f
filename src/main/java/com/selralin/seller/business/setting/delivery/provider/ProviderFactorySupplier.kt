/*
 * Supplies the owner's default ViewModelProvider.Factory, read afresh from the owner on each
 * invoke rather than captured once.
 */
package com.selralin.seller.business.setting.delivery.provider

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ProviderFactorySupplier(private val owner: HasDefaultViewModelProviderFactory) :
    () -> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
