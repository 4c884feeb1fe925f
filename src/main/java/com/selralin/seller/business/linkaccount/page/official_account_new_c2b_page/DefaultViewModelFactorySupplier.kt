/*
 * Wraps a HasDefaultViewModelProviderFactory as a supplier that reads its default
 * ViewModelProvider.Factory each time it is invoked, not once at construction.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactorySupplier(
    private val factory: HasDefaultViewModelProviderFactory
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}
