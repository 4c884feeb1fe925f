/*
 * Supplies a view model factory lazily: each call reads the wrapped fragment's default factory
 * then, not when this object is built.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.migration.migration_confirmation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class TokoMigrationReviewFragmentFactory(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultViewModelProviderFactory
    }
}
