/*
 * Logs out through the registered IAccountService with the fragment's activity, and does nothing
 * when the fragment has no activity.
 */
package com.selralin.seller.business.setting.setting

import app.registry.ServiceRegistry
import com.selralin.seller.business.account.service.IAccountService

suspend fun SettingDynamicFragment.logOutCoroutine() {
    activity?.let {
        val accountService = ServiceRegistry.getService(IAccountService::class.java, "com/selralin/seller/business/account/service/IAccountService")
        accountService.logout(it)
    }
}
