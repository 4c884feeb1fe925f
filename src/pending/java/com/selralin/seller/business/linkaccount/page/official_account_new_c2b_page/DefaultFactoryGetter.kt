/*
 * Each call returns the default ViewModelProvider.Factory of the held
 * HasDefaultViewModelProviderFactory, so the factory is looked up only when the function is
 * invoked.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryGetter(
    private val factory: HasDefaultViewModelProviderFactory
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = factory.getDefaultViewModelProviderFactory()
}
