/*
 * Returns the default view model factory of any HasDefaultViewModelProviderFactory owner, reading
 * it at call time rather than when constructed.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.migration.migration_confirmation

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

internal class TokoMigrationReviewOwnerFactory(
    private val fragment: HasDefaultViewModelProviderFactory
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultViewModelProviderFactory
    }
}
