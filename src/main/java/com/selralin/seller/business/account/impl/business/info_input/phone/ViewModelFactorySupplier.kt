/*
 * Lazily supplies the owner's default ViewModelProvider.Factory; the value is read on every
 * invoke, never stored in this object.
 */
package com.selralin.seller.business.account.impl.business.info_input.phone

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactorySupplier(
    private val owner: HasDefaultViewModelProviderFactory
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
