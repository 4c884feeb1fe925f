/*
 * Gives the activity-scope branch in TokoUnlinkSuccessFragment its view model factory, fetched
 * from the owner's default factory on every call.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.migration.migration_confirmation

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

internal class TokoUnlinkSuccessOwnerFactory(
    private val fragment: HasDefaultViewModelProviderFactory
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultViewModelProviderFactory
    }
}
