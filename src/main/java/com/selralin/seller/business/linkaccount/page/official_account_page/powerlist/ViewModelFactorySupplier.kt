/*
 * Delegates to the stored owner's defaultViewModelProviderFactory on every call; the owner is held
 * for the supplier's whole life, and no factory value is kept here.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

/**
 * 从 [HasDefaultViewModelProviderFactory] 中获取 VM Factory 的获取者.
 *
 */
class ViewModelFactorySupplier(
    private val owner: HasDefaultViewModelProviderFactory
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
