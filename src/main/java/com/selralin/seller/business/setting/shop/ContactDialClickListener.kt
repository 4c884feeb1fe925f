/*
 * Handles clicks for ShopActivity by starting ShopEmailEditShopFlow as a coroutine on the main
 * dispatcher, passing the activity, the clicked view and the current contact info.
 */
package com.selralin.seller.business.setting.shop

import android.view.View

import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener

import dispatchers.AppDispatchers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ContactDialClickListener(
    interval: Long,
    private val activity: ShopActivity
) : DebounceOnClickListener(interval) {

    override fun onDebouncedClick(v: View?) {
        val view = v ?: return
        // Nothing starts while pageData or its contactInfo is null, or when the view is null.
        val info = activity.vm.currentState.pageData?.contactInfo ?: return

        // Each click gets its own scope, which nothing here keeps.
        val scope = CoroutineScope(AppDispatchers.mainDispatcher())

        scope.launch(
            block = ShopEmailEditShopFlow(
                activity,
                view,
                info
            )
        )
    }
}
