/*
 * Serves the ChatTabFactoryBuilder branch of TokoUnlinkSuccessFragment: each call returns the
 * wrapped fragment's default view model factory, read at call time.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.migration.migration_confirmation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class TokoUnlinkSuccessFragmentFactory(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultViewModelProviderFactory
    }
}
