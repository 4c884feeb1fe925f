/*
 * Suspend function object that, given a non-null activity, opens the login route and attaches a
 * redirect applink pointing back to the account-binding route.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik

import android.app.Activity
import com.bytedance.router.SmartRoute
import kotlinx.coroutines.CoroutineScope
import router.RouteNavigator
import scheme.SchemeUriBuilder

class GoToLoginPageCoroutine(private val activity: Activity?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null activity ends the call before any navigation happens.
        activity ?: return

        RouteNavigator.open(SchemeUriBuilder.buildTtsellerUri("//weldalor/toko_login")) {
            withRedirectApplink()
        }
    }

    /**
     * Runs inside the open builder block, so the parameter is set before navigation starts.
     */
    private fun SmartRoute.withRedirectApplink() {
        this.withParam(
            "redirect_applink",
            SchemeUriBuilder.buildTtsellerUri("//toko_account_binding"),
        )
    }
}
