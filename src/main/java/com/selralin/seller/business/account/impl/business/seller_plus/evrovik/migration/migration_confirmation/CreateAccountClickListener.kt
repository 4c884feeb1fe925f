/*
 * Handles a debounced tap by reporting a create_account click under the fragment's popup id, then
 * asks the fragment's view model to start account migration with its host activity.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.migration.migration_confirmation

import android.view.View

import app.analytics.ClickTracker
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

internal class CreateAccountClickListener(
    delay: Long,
    private val fragment: TokoUnlinkSuccessFragment
) : DebouncedClickListener(delay) {
    override fun onDebouncedClick(v: View?) {
        v?.let {
            ClickTracker.reportPageClick(fragment.getPopupId(), "create_account")
            // requireActivity throws if the fragment is no longer attached when the tap arrives.
            fragment.viewModel.startAccountMigration(fragment.requireActivity())
        }
    }
}

/**
 * This one delay is shared by both button listeners built in TokoUnlinkSuccessFragment.
 */
internal const val DEBOUNCE_PERIOD = 300L
