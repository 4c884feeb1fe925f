/*
 * Handles a tap on the edit action for the linked third-party account, in one of two flows. In the
 * verify scene it builds a verification route from the current account's phone and email and opens
 * it. It then waits for a bind result, runs an unbind under the operator's loading scope, and
 * either posts a refresh or posts a toast. Otherwise it runs a third-party bind under the same
 * loading scope and either refreshes or shows the error.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import app.registry.ServiceRegistry
import com.selralin.seller.business.account.service.IAccountService
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import router.RouteNavigator

internal suspend fun CoroutineScope.editTiktokClickCoroutine(
    isVerifyScene: Boolean,
    accountInfoOperator: AccountInfoActivity.AccountInfoOperator,
    activity: FragmentActivity
) {
    if (isVerifyScene) {
        val uriBuilder = Uri.parse("ttseller://verify_identify?scene=common_verify_identity")
            .buildUpon()
        // A null account, a null mobile or a blank mobile all choose method=email.
        if (ServiceRegistry.first(IAccountService::class.java, "com/selralin/seller/business/account/service/IAccountService").getCurrentAccount()?.mobile?.isNotBlank() == true) {
            uriBuilder.appendQueryParameter("method", "phone")
        } else {
            uriBuilder.appendQueryParameter("method", "email")
        }
        // The flag is set only when both mobile and email are non-blank. For example, with mobile
        // set and email blank, the route gets method=phone and no flag.
        if (ServiceRegistry.first(IAccountService::class.java, "com/selralin/seller/business/account/service/IAccountService").getCurrentAccount()?.mobile?.isNotBlank() == true
            && ServiceRegistry.first(IAccountService::class.java, "com/selralin/seller/business/account/service/IAccountService").getCurrentAccount()?.email?.isNotBlank() == true
        ) {
            uriBuilder.appendQueryParameter("verify_phone_or_email", "1")
        }
        val url = uriBuilder.build().toString()
        RouteNavigator.open(activity, url)
        // Only unbind once identity verification has succeeded
        val bindResult = coroutineScope { awaitTiktokBind() }
        if (!bindResult.isSuccess) return
        val unbindResponse = with(accountInfoOperator) { loadingScope { unbindAuthCoroutine() } }
        if (unbindResponse.success) {
            accountInfoOperator.postRefresh()
        } else {
            accountInfoOperator.postToast(unbindResponse.errorCode, unbindResponse.extraMessage)
        }
        // This return keeps the verify scene from also running the bind flow below.
        return
    }

    val response = with(accountInfoOperator) { loadingScope { thirdPartyBindCoroutine(activity) } }
    if (response?.success == true) {
        accountInfoOperator.postRefresh()
    } else {
        // Error code -1001 ends the flow silently. A null response has a null errorCode, so it
        // still reaches the toast, with null values.
        if (response?.errorCode == -1001) return
        accountInfoOperator.postToast(response?.errorCode, response?.extraMessage)
    }
}
