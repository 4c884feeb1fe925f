/*
 * Zero-argument function that reads the owner's defaultViewModelProviderFactory on each invocation
 * rather than at construction, so the owner is queried only when a factory is requested.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class DefaultViewModelFactorySupplier(
    private val owner: HasDefaultViewModelProviderFactory
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
