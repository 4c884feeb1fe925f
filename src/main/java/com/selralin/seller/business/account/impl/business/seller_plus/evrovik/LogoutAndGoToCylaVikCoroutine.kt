/*
 * Suspend function object that logs the user out through the account service looked up in the
 * registry and, only when that logout succeeds, opens the fast-onboard route with a scene
 * parameter and notifies the activity tracker. A null activity returns before logout is attempted,
 * and a failed logout ends the call without navigating.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik

import android.app.Activity
import app.registry.ServiceRegistry
import com.selralin.seller.business.account.service.IAccountService
import com.bytedance.router.SmartRoute
import kotlinx.coroutines.CoroutineScope
import router.RouteNavigator
import scheme.SchemeUriBuilder
import app.activity.ActivityTracker

class LogoutAndGoToCylaVikCoroutine(private val activity: Activity?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val activityNonNull = activity ?: return
        // Only the activity and the last flag are passed; the other parameters keep their defaults.
        val logoutResult = ServiceRegistry.first(
            IAccountService::class.java,
            "com/selralin/seller/business/account/service/IAccountService"
        ).logout(
            activity = activityNonNull,
            openLoginIfSuccess = false,
        )

        if (logoutResult.isSuccess) {
            RouteNavigator.open(SchemeUriBuilder.buildTtsellerUri("//weldalor/toko_fast_onboard")) {
                withCylaVikScene()
            }
            // Called after open, so the tracker is told only once the route has been requested.
            ActivityTracker.onRouteOpened()
        }
    }

    private fun SmartRoute.withCylaVikScene() {
        this.withParam(
            "extra_fast_onboard_scene",
            2,
        )
    }
}
