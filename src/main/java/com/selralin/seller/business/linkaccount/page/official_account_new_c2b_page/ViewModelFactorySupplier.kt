/*
 * Turns any owner of a default ViewModel factory into a no-argument function that returns that
 * factory.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactorySupplier(
    private val factoryOwner: HasDefaultViewModelProviderFactory
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // Asks the owner again on each call instead of keeping the first factory it returned.
        return factoryOwner.defaultViewModelProviderFactory
    }
}
