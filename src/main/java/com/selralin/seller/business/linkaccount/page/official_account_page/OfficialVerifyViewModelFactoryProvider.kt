/*
 * Supplies a ViewModel factory by returning the wrapped owner's default factory, which is read
 * again on each call.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class OfficialVerifyViewModelFactoryProvider(private val factory: HasDefaultViewModelProviderFactory) : () -> ViewModelProvider.Factory {

    override fun invoke() = factory.defaultViewModelProviderFactory
}
