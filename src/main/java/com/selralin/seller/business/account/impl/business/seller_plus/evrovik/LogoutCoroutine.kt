/*
 * Logs out through the registered account service; on success it has the view model start the
 * login with the same activity and notifies the activity tracker. hideLoading runs after both a
 * successful and a failed logout.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik

import android.app.Activity
import app.registry.ServiceRegistry
import com.selralin.seller.business.account.service.IAccountService
import kotlinx.coroutines.CoroutineScope
import app.activity.ActivityTracker

class LogoutCoroutine(
    private val activity: Activity?,
    private val model: TokoBindingViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null activity returns here, before hideLoading, so a shown loading state is not
        // cleared.
        val activityNonNull = activity ?: return
        val viewModelNonNull = model

        // Only the activity and the last flag are passed; the other parameters keep their defaults.
        val logoutResult = ServiceRegistry.first(
            IAccountService::class.java,
            "com/selralin/seller/business/account/service/IAccountService"
        ).logout(
            activity = activityNonNull,
            openLoginIfSuccess = false,
        )

        if (logoutResult.isSuccess) {
            viewModelNonNull.startTokoLogin(activityNonNull)
            ActivityTracker.onRouteOpened()
        }
        viewModelNonNull.hideLoading()
    }
}
