/*
 * Gets IAccountService from ServiceRegistry and suspends on its logout call for the fragment's
 * host activity. The activity is finished only when the returned result reports isSuccess.
 */
package com.selralin.seller.business.account.impl.business.info_input.phone

import app.registry.ServiceRegistry
import com.selralin.seller.business.account.service.IAccountService
import kotlinx.coroutines.CoroutineScope

/** Runs the account check for the host activity and closes it when the check succeeds. */
internal class CloseAfterVerifyOnTitleCoroutine(
    private val fragment: EditPhoneInputFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null activity means the fragment is not attached, so neither logout nor finish runs.
        val activity = fragment.activity ?: return
        if (ServiceRegistry.getService(
                IAccountService::class.java,
                "com/selralin/seller/business/account/service/IAccountService"
            ).logout(activity).isSuccess
        ) {
            fragment.activity?.finish()
        }
    }
}
