/*
 * A coroutine block that, when the fragment is attached, requests a logout from IAccountService
 * and closes the hosting activity once that succeeds.
 */
package com.selralin.seller.business.account.impl.business.info_input.email

import app.registry.ServiceRegistry
import com.selralin.seller.business.account.service.IAccountService
import kotlinx.coroutines.CoroutineScope

internal class TitleCloseSecondLambda(
    private val fragment: EditEmailInputFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A detached fragment has no activity, so the block stops here and makes no call.
        val activity = fragment.activity ?: return
        val result = ServiceRegistry.getService(
            IAccountService::class.java,
            "com/selralin/seller/business/account/service/IAccountService"
        ).logout(activity)
        // Close the page only when the request succeeded
        if (result.isSuccess) {
            // The activity is looked up again instead of reusing the earlier value, so a fragment
            // detached by now finishes nothing.
            fragment.activity?.finish()
        }
    }
}
