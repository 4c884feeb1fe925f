/*
 * Suspend function that loads common data after making sure a seller fetch has happened. When a
 * refresh is forced or nothing was fetched yet, it waits on the fetch already running or starts
 * one. It returns null if the account is signed out, otherwise common data from the user service.
 */
package com.selralin.seller.business.user.impl.service_impl

import com.selralin.seller.business.account.service.IAccountService
import kotlinx.coroutines.CoroutineScope
import logging.Logger2
import seller.AppCommonData
import app.registry.ServiceRegistry as ServiceLocator
class CommonDataFetcher internal constructor(
    private val forceRefresh: Boolean,
    private val userService: UserService
) : suspend (CoroutineScope) -> AppCommonData? {
    override suspend fun invoke(scope: CoroutineScope): AppCommonData? {
        if (forceRefresh || !userService.hasFetched) {
            if (userService.isFetching) {
                Logger2.info("UserService", "requestJob?.join()")
                // Joining the running job avoids a second concurrent fetch; a null job means no
                // wait.
                userService.job?.join()
            } else {
                Logger2.info("UserService", "tryFetchSeller(false)")
                userService.tryFetchSeller(false)
            }
        }
        if (!ServiceLocator.getService(IAccountService::class.java, "com/selralin/seller/business/account/service/IAccountService")
                .getAuthStatusFlow().value.hasLogin) {
            return null
        }
        return userService.getCommonData(true)
    }
}
