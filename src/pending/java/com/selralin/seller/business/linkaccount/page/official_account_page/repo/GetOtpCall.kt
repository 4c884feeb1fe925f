/*
 * Requests an OTP for an org account from the passport service. Each call posts the account type,
 * entity, subject and org account uid set at construction, plus the ticket passed to that call.
 * The request host is chosen by the current region.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.repo

import callback.ResponseCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import passport.LoginResponse
import app.user.IRegionService as RegionService
import kotlin.coroutines.resume

/**
 * Requests an org account OTP with the passport ticket
 *
 * @param passportParams [Map] Parameters holding the passport ticket
 * @return [LoginResponse] Response payload
 */
class GetOtpCall(
    private val repository: OfficialAccountRepository,
    private val accountType: Int,
    private val entityId: String,
    private val entityType: String,
    private val subjectId: String,
    private val subjectType: String,
    private val orgAccountUid: String,
) : suspend (Map<String, Any?>) -> LoginResponse {
    override suspend operator fun invoke(
        passportParams: Map<String, Any?>
    ): LoginResponse = suspendCancellableCoroutine {
        // Regions missing from hostMap use the default host.
        val host = repository.hostMap[RegionService.instance.getCurrentRegion().code]
            ?: "api.platform.example"
        val url = "https://$host/passport/org/account/get_otp/"
        // accountType is sent as aid. The ticket is inserted by string interpolation, so a missing
        // key is sent as the text "null".
        val params: Map<String, Any?> = mapOf(
            "aid" to accountType.toString(),
            "biz_entity_id" to entityId,
            "biz_entity_type" to entityType,
            "biz_subject_id" to subjectId,
            "biz_subject_type" to subjectType,
            "org_account_uid" to orgAccountUid,
            "passport_ticket" to "${passportParams["passport_ticket"]}"
        )
        // The coroutine stays suspended until onResponse resumes it with the response.
        repository.accountService.post(
            url,
            params,
            object : ResponseCallback<LoginResponse>() {
                override fun onResponse(loginResponse: LoginResponse) {
                    it.resume(loginResponse)
                }
            }
        )
    }
}
