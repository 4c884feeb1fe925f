/*
 * Handles clicks for ShopActivity by starting PhoneLineEditSheetFlow on the main dispatcher with
 * only the activity and the clicked view.
 */
package com.selralin.seller.business.setting.shop

import android.view.View

import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener

import dispatchers.AppDispatchers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ContactLinkClickListener(
    interval: Long,
    private val activity: ShopActivity
) : DebounceOnClickListener(interval) {

    override fun onDebouncedClick(v: View?) {
        val view = v ?: return
        // contactInfo is checked but not passed on, so the flow starts only once contact info is
        // present.
        activity.vm.currentState.pageData?.contactInfo ?: return

        // A fresh scope is created per click.
        val scope = CoroutineScope(AppDispatchers.mainDispatcher())

        scope.launch(
            block = PhoneLineEditSheetFlow(
                activity,
                view
            )
        )
    }
}
