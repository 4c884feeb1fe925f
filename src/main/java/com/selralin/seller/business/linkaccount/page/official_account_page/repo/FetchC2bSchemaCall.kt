/*
 * Asks the passport service for an app link and token for C2B conversion, identifying the current
 * app, the cached global seller and the cached seller. The request host depends on the user's
 * current region. The reply is accepted only when it reports success and carries both a non-blank
 * link and a non-blank token.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.repo

import app.login2.AccountApi
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import c2b.C2BLinkData
import kotlinx.coroutines.CoroutineScope
import auth2.optValue
import app.registry.ServiceRegistry
import app.user.IRegionService as RegionService
import com.selralin.seller.business.user.service.IUserService as UserService
import kotlin.text.isNotBlank

/**
 * Fetches the C2B schema
 *
 * @return [C2BLinkData] link and token, or null when the request failed or either is blank
 */
class FetchC2bSchemaCall(
    private val repository: OfficialAccountRepository,
) : suspend (CoroutineScope) -> C2BLinkData? {

    override suspend operator fun invoke(scope: CoroutineScope): C2BLinkData? {
        // Regions with no entry in hostMap fall back to the default host.
        val host = repository.hostMap[RegionService.getCurrentRegion().code]
            ?: "api.platform.example"
        val url = "https://$host/passport/org/account/conversion/get_app_link/"

        val aid = ServiceRegistry
            .first(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            )
            .aid
        val cachedUserInfo =
            UserService.getCachedCommonData(false)
        // With no cached user data, both ids are sent as empty strings instead of being left out.
        val bizEntityID = cachedUserInfo?.globalSeller?.globalSellerId ?: ""
        val bizSubjectID = UserService.getCachedCommonData(false)?.seller?.sellerId ?: ""
        val params: Map<String, Any?> = mapOf(
            "aid" to aid.toString(),
            "org_account_type" to "1",
            "biz_entity_type" to "tts_global_seller",
            "biz_entity_id" to bizEntityID,
            "biz_subject_type" to "tts_seller",
            "biz_subject_id" to bizSubjectID
        )
        val result = AccountApi.postRequest(
            url,
            params
        )

        val link = result?.optValue("link")?.toString() ?: ""
        val token = result?.optValue("token")?.toString() ?: ""
        // For example, a successful reply whose token is only spaces still yields null. A null
        // result also yields null, because both fields then default to empty strings.
        return if (result?.success == true && link.isNotBlank() && token.isNotBlank()) {
            C2BLinkData(link = link, token = token)
        } else {
            null
        }
    }
}
