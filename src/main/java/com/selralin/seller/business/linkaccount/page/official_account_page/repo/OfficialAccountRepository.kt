/*
 * Serves the seller's official-account linking screens through one C2BService object. Most of its
 * methods switch to the IO dispatcher, then either run a call object built around this repository
 * or await a Retrofit request. The repository builds the seller client and a
 * region-to-passport-host table once, at construction. The OTP request picks its host from that
 * table on each call. Callers get the service through get(), and the service object itself holds
 * no mutable fields.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.repo

import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import c2b.C2BLinkData
import c2b.C2BService
import app.account.model.ApiResponse
import app.login2.AccountApi
import app.user.IRegionService as RegionService
import app.compat.CompatHelper
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import geo.CountryCode
import network2.ApiClientFactory
import network.NetworkUtils
import orbu.state.CreatorRole
import otp.OtpResult
import repository.RepositoryHolder
import retrofit2.http.Body
import retrofit2.http.POST
import seller.BindOfficialShopCreatorData
import seller.BindOrgAccountData
import seller.CheckC2BQRCodeStatusData
import seller.GetShopCreatorData
import seller.ListOrgAccountData
import seller.SellerApiClient
import seller.SkipC2BTrialPeriodData
import seller.TTUserInfo
import seller.UnbindShopCreatorData
import seller.VerifyCreatorAvailabilityData
import seller.VerifyOrgAccountData
import seller.AppCommonData
import executor.ExecutorDispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException

/**
 * Holds a single C2BService instance for its whole lifetime and hands out that same instance from
 * get().
 */
class OfficialAccountRepository : RepositoryHolder<C2BService> {
    /**
     * Built once with the API host read at construction, so later host changes do not reach this
     * client, unlike the client reportTipAction builds on each call.
     */
    internal val apiClient: SellerApiClient = ApiClientFactory.RetrofitBuilder.create(
        "https://${ServiceRegistry.get(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getApiHost()}/",
        SellerApiClient::class.java
    )

    /**
     * Only three region codes have an entry: the United States maps to the global host, while
     * Spain and the United Kingdom share the EU host. All hosts are read once, when the repository
     * is built.
     */
    internal val hostMap = mapOf(
        CountryCode.UnitedStates.instance.code to ServiceRegistry.get(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getGlobalHost(),
        CountryCode.Spain.instance.code to ServiceRegistry.get(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getEuHost(),
        CountryCode.UnitedKingdom.instance.code to ServiceRegistry.get(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getEuHost()
    )

    /** The passport host of the current region, or the default host for a region without one. */
    internal fun passportHost(): String =
        hostMap[RegionService.getCurrentRegion().code] ?: "api.platform.example"

    /**
     * Each override reaches the repository through this@OfficialAccountRepository, so the call
     * objects and helpers receive the repository itself rather than this service object.
     */
    private val operator: C2BService = object : C2BService {
        // A new call object is built for each request and invoked with the IO-dispatcher coroutine
        // scope as its argument.
        override suspend fun listOrgAccounts(): BaseResponse<ListOrgAccountData> =
            withContext(ExecutorDispatchers.getIoDispatcher()) { ListOrgAccountCall(this@OfficialAccountRepository)(this) }

        override suspend fun getShopCreators(): BaseResponse<GetShopCreatorData> =
            withContext(ExecutorDispatchers.getIoDispatcher()) { GetOfficialShopCreatorCall(this@OfficialAccountRepository)(this) }

        override suspend fun getAppCommonData(needNewestLogo: Boolean?): BaseResponse<AppCommonData> =
            withContext(ExecutorDispatchers.getIoDispatcher()) {
                // needNewestLogo is passed to the call object unchanged, including when it is
                // null.
                GetAppCommonCall(this@OfficialAccountRepository, needNewestLogo)(this)
            }

        override suspend fun reportBizEvent(
            url: String,
            aid: Int,
            bizEntityId: String,
            bizEntityType: String,
            bizSubjectId: String,
            bizSubjectType: String
        ) {
            // Runs on the caller's dispatcher, not the IO dispatcher, and the response is
            // discarded. aid is sent as its decimal string, so 7 becomes "7".
            AccountApi.postRequest(url, mapOf(
                "aid" to aid.toString(),
                "biz_entity_id" to bizEntityId,
                "biz_entity_type" to bizEntityType,
                "biz_subject_id" to bizSubjectId,
                "biz_subject_type" to bizSubjectType
            ))
        }

        override suspend fun skipTrialPeriod(): BaseResponse<SkipC2BTrialPeriodData> =
            withContext(ExecutorDispatchers.getIoDispatcher()) { skipC2BTrialPeriod() }

        override suspend fun verifyOrgAccount(creatorName: String): BaseResponse<VerifyOrgAccountData> =
            withContext(ExecutorDispatchers.getIoDispatcher()) { this@OfficialAccountRepository.verifyOrgAccount(creatorName) }

        // Unlike reportBizEvent, the URL is built here from the current region's passport host and
        // the OTP path. For example, a UK user is sent to the EU host, while a user in a region
        // absent from hostMap is sent to the fallback host. A JSONException can propagate to the
        // caller.
        @Throws(JSONException::class)
        override suspend fun requestOtp(
            aid: Int,
            bizEntityId: String,
            bizEntityType: String,
            bizSubjectId: String,
            bizSubjectType: String,
            orgAccountUid: String
        ): OtpResult {
            // The passport answers through the sign-in service; its refusal is the result's error.
            val response = AccountApi.postRequest("https://${passportHost()}/passport/org/account/get_otp/", mapOf(
                "aid" to aid.toString(),
                "biz_entity_id" to bizEntityId,
                "biz_entity_type" to bizEntityType,
                "biz_subject_id" to bizSubjectId,
                "biz_subject_type" to bizSubjectType,
                "org_account_uid" to orgAccountUid
            ))
            // A null response is replaced by ApiResponse(false, 0), so parse always receives a
            // non-null value.
            return OtpResult.parse(response ?: ApiResponse(false, 0))
        }

        override suspend fun bindOrgAccount(
            bindToken: String?,
            creatorName: String?,
            newShopName: String?
        ): BaseResponse<BindOrgAccountData> = withContext(ExecutorDispatchers.getIoDispatcher()) {
            // The three nullable arguments are passed to the call object as given, and none of
            // them is checked here.
            BindOrgAccountCall(this@OfficialAccountRepository, bindToken, creatorName, newShopName)(this)
        }

        override suspend fun unbindShopCreator(oecId: String): BaseResponse<UnbindShopCreatorData> =
            withContext(ExecutorDispatchers.getIoDispatcher()) { this@OfficialAccountRepository.unbindShopCreator(oecId) }

        override suspend fun verifyCreatorAvailability(
            openId: String,
            role: CreatorRole
        ): BaseResponse<VerifyCreatorAvailabilityData> = withContext(ExecutorDispatchers.getIoDispatcher()) {
            this@OfficialAccountRepository.verifyCreatorAvailability(openId, role)
        }

        override suspend fun getTtUserInfo(authCode: String, codeVerify: String): BaseResponse<TTUserInfo> =
            withContext(ExecutorDispatchers.getIoDispatcher()) { getTTUserInfoByAuth(authCode, codeVerify) }

        // There is no dispatcher switch and no connectivity check here, so the request is awaited
        // on the caller's context.
        override suspend fun checkC2BQRCodeStatus(token: String): BaseResponse<CheckC2BQRCodeStatusData> =
            NetworkUtils.awaitResponse(apiClient.checkC2BQRCodeStatus(SellerApiClient.CheckC2BQRCodeStatusRequest(token)))

        override suspend fun bindOfficialShopCreator(
            openId: String,
            newShopName: String?
        ): BaseResponse<BindOfficialShopCreatorData> = withContext(ExecutorDispatchers.getIoDispatcher()) {
            // Connectivity is checked before the request is built, so an offline device fails at
            // once with a RuntimeException that has no message.
            if (!NetworkUtils.isConnected()) {
                throw RuntimeException()
            }
            NetworkUtils.awaitResponse(
                apiClient.bindOfficialShopCreator(SellerApiClient.BindOfficialShopCreatorRequest(openId, newShopName))
            )
        }

        // Although it returns the same result type as unbindShopCreator, this goes through the
        // exit-trial call object with the given oecId.
        override suspend fun unbindOfficialShopCreator(oecId: String): BaseResponse<UnbindShopCreatorData> =
            withContext(ExecutorDispatchers.getIoDispatcher()) { ExitC2bTrialCall(this@OfficialAccountRepository, oecId)(this) }

        override suspend fun changeShopName(creatorName: String, newShopName: String?): BaseResponse<Any> =
            withContext(ExecutorDispatchers.getIoDispatcher()) { upgradeOfficialShopCreator(creatorName, newShopName) }

        override suspend fun getLinkData(): C2BLinkData =
            withContext(ExecutorDispatchers.getIoDispatcher()) {
                // A null result from the call object becomes a RuntimeException, so callers never
                // receive null link data.
                FetchC2bSchemaCall(this@OfficialAccountRepository)(this) ?: throw RuntimeException()
            }

        override suspend fun reportTipAction() {
            // Any failure in this block, including building the client, is caught and only logged
            // at debug level, so the caller never sees it.
            runCatching {
                // A fresh client is built on every call, so it picks up the current API host.
                val api = ApiClientFactory.RetrofitBuilder.create(
                    "https://${ServiceRegistry.get(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getApiHost()}/",
                    ReportTipActionIDL::class.java
                )
                // The request body reuses the skip-trial request type, built with its no-argument
                // constructor.
                NetworkUtils.awaitResponse(api.reportShopCreatorTipRead(SellerApiClient.SkipC2BTrialPeriodRequest()))
            }.onFailure {
                CompatHelper.logDebugThrowable("Lpp", "", it)
            }
        }

        // Has no effect, because this service keeps no session state to clear.
        override suspend fun clearSession() {}
    }

    override fun get(): C2BService = operator

    /**
     * Adds nothing to the base release, so operator and apiClient stay reachable for as long as
     * the repository does.
     */
    override fun release() {
        super.release()
    }

    /**
     * A separate Retrofit interface for the tip-read report, used only by the client
     * reportTipAction builds on each call.
     */
    interface ReportTipActionIDL {
        /**
         * POSTs to a path relative to the API host base URL and returns an untyped BaseResponse,
         * which reportTipAction ignores.
         */
        @POST("/api/app/seller/creator/tip/report")
        fun reportShopCreatorTipRead(@Body body: SellerApiClient.SkipC2BTrialPeriodRequest): Call<BaseResponse<Any>>
    }
}
