/*
 * Behaves like ViewModelFactoryGetter: each call reads defaultViewModelProviderFactory from the
 * stored owner and returns it, with nothing kept between calls.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryHolder(private val owner: HasDefaultViewModelProviderFactory) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
