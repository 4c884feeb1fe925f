/*
 * Builds the default org-account page address from the current region's domain and stores it in a
 * shared reference that the account-creation flow reads later.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import app.registry.ServiceRegistry as ServiceManager
import app.user.IRegionService
import java.util.concurrent.atomic.AtomicReference

internal class CreateOrgBuildOrgAccountUrl(
    private val baseUrl: AtomicReference<String?>, private val model: NewOfficialAccountViewModel
) : () -> Unit {
    override fun invoke() {
        // If the region code has no mapped domain, the lookup gives null and the address falls
        // back to a fixed default host.
        val domain = model.regionDomains
            .get(
                ServiceManager.get(
                    IRegionService::class.java,
                    "com/selralin/seller/business/user/service/IRegionService"
                ).getCurrentRegion().getRegionCode()
            )
        baseUrl.set("https://${domain ?: "api.seller.example"}/ucenter_web/org_account_inapp")
    }
}
