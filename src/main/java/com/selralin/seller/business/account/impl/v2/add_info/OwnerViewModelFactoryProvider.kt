/*
 * Reads the owner's default ViewModel factory at each invoke; a null owner then fails with a
 * NullPointerException.
 */
package com.selralin.seller.business.account.impl.v2.add_info

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class OwnerViewModelFactoryProvider(
    private val factory: HasDefaultViewModelProviderFactory?,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = factory!!.defaultViewModelProviderFactory
}
