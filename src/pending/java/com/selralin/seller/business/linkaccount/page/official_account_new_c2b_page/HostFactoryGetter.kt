/*
 * Each call asks the held HasDefaultViewModelProviderFactory for its default
 * ViewModelProvider.Factory, delaying that lookup until the function is invoked.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class HostFactoryGetter(
    private val factory: HasDefaultViewModelProviderFactory
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = factory.getDefaultViewModelProviderFactory()
}
