/*
 * Supplies the default ViewModel factory of any HasDefaultViewModelProviderFactory owner, read at
 * each invoke; a null owner makes invoke throw.
 */
package com.selralin.seller.business.account.impl.v2.add_info

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class HolderViewModelFactoryProvider(private val factory: HasDefaultViewModelProviderFactory?) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = factory!!.defaultViewModelProviderFactory
}
