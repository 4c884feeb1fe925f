package com.selralin.seller.business.linkaccount.page.official_account_page.repo

import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import com.bytedance.sdk.account.impl.AccountServiceFactory
import c2b.C2BLinkData
import c2b.C2BService
import account.IAccountService
import app.compat.CompatHelper
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import geo.CountryCode
import network2.ApiClientFactory
import network.NetworkUtils
import orbu.state.CreatorRole
import otp.OtpResult
import otp.doOTPRiskWrapper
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
import executor.calcDispatcher
import executor.ioDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONException

class OfficialAccountRepository : RepositoryHolder<C2BService> {
    /**
     * The base URL is built once from the API host, with the trailing slash that Retrofit needs
     * for relative paths. A later change to the host is not seen by this client.
     */
    internal val apiClient: SellerApiClient = ApiClientFactory.RetrofitBuilder.create(
        "https://${ServiceRegistry.get(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getApiHost()}/",
        SellerApiClient::class.java
    )

    internal val accountService: IAccountService = AccountServiceFactory.create()

    /**
     * US maps to the global host, while Spain and the UK both map to the EU host. A lookup with
     * any other country code returns null. The hosts are resolved once, when the repository is
     * created.
     */
    internal val hostMap = mapOf(
        CountryCode.UnitedStates.instance.code to ServiceRegistry.get(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getGlobalHost(),
        CountryCode.Spain.instance.code to ServiceRegistry.get(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getEuHost(),
        CountryCode.UnitedKingdom.instance.code to ServiceRegistry.get(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getEuHost()
    )

    override val operator: C2BService = object : C2BService {
        override suspend fun fetchListOrgAccount(): BaseResponse<ListOrgAccountData>? =
            withContext(calcDispatcher, ListOrgAccountCall(this@OfficialAccountRepository))

        override suspend fun fetchShopCreator(): BaseResponse<GetShopCreatorData>? =
            withContext(calcDispatcher, GetOfficialShopCreatorCall(this@OfficialAccountRepository))

        override suspend fun fetchAppCommonData(needNewestLogo: Boolean?):
                BaseResponse<AppCommonData>? = withContext(
            calcDispatcher,
            GetAppCommonCall(this@OfficialAccountRepository, needNewestLogo)
        )

        override suspend fun reportBizEntity(
            url: String,
            aid: Int,
            bizEntityId: String,
            bizEntityType: String,
            bizSubjectId: String,
            bizSubjectType: String
        ) {
            // Suspends until ReportBizEntityCallback resumes the continuation it is given, or
            // until the coroutine is cancelled. If the callback never resumes it, this call never
            // returns.
            return suspendCancellableCoroutine<Unit> {
                accountService.post(url, mapOf(
                    "aid" to aid.toString(),
                    "biz_entity_id" to bizEntityId,
                    "biz_entity_type" to bizEntityType,
                    "biz_subject_id" to bizSubjectId,
                    "biz_subject_type" to bizSubjectType
                ), ReportBizEntityCallback(it))
            }
        }

        override suspend fun skipC2BTrialPeriod(): BaseResponse<SkipC2BTrialPeriodData>? {
            // Any failure, including cancellation, is turned into null. A null here cannot tell a
            // network error apart from an empty response.
            return runCatching {
                withContext(calcDispatcher, SkipC2BTrialPeriodCall(this@OfficialAccountRepository))
            }.getOrNull()
        }

        override suspend fun verifyOrgAccount(creatorName: String): BaseResponse<VerifyOrgAccountData>? =
            withContext(calcDispatcher, VerifyOrgAccountCall(this@OfficialAccountRepository, creatorName))

        @Throws(JSONException::class)
        override suspend fun getOTP(
            aid: Int,
            bizEntityId: String,
            bizEntityType: String,
            bizSubjectId: String,
            bizSubjectType: String,
            orgAccountUid: String
        ): OtpResult {
            // The wrapper gets a one-element code list plus the call. OtpResult.fromResponse
            // parses its result and can throw the JSONException declared above.
            val ret = doOTPRiskWrapper(listOf(2135), GetOtpCall(
                this@OfficialAccountRepository, aid, bizEntityId,
                bizEntityType, bizSubjectId, bizSubjectType, orgAccountUid
            ))
            return OtpResult.fromResponse(ret)
        }

        override suspend fun bindOrgAccount(
            bindToken: String,
            creatorName: String,
            newShopName: String
        ): BaseResponse<BindOrgAccountData>? = withContext(
            calcDispatcher,
            BindOrgAccountCall(this@OfficialAccountRepository, bindToken, creatorName, newShopName)
        )

        override suspend fun unbindShopCreator(oecId: String): BaseResponse<UnbindShopCreatorData>? {
            return withContext(calcDispatcher, UnbindShopCreatorCall(this@OfficialAccountRepository, oecId))
        }

        override suspend fun verifyCreatorAvailability(
            openId: String,
            role: CreatorRole
        ): BaseResponse<VerifyCreatorAvailabilityData>? {
            return withContext(
                calcDispatcher,
                VerifyCreatorAvailabilityCall(this@OfficialAccountRepository, openId, role)
            )
        }

        override suspend fun exchangeAuthCode(
            authCode: String,
            codeVerify: String
        ): BaseResponse<TTUserInfo>? {
            return withContext(
                calcDispatcher,
                ExchangeAuthCodeCall(this@OfficialAccountRepository, authCode, codeVerify)
            )
        }

        // Runs in the caller's context, not on calcDispatcher. It is meant for repeated polling,
        // and any failure becomes null so a failed poll does not throw.
        override suspend fun pollC2bState(token: String): BaseResponse<CheckC2BQRCodeStatusData>? {
            return runCatching {
                val request = apiClient.checkC2BQRCodeStatus(
                    SellerApiClient.CheckC2BQRCodeStatusRequest(token)
                )
                NetworkUtils.awaitResponse(request)
            }.getOrNull()
        }

        override suspend fun bindOfficialShopCreator(
            openId: String,
            newShopName: String
        ): BaseResponse<BindOfficialShopCreatorData>? {
            // Unlike the runCatching methods, this one throws a RuntimeException when there is no
            // connection, so callers must catch it rather than check for null.
            return withContext(calcDispatcher) {
                // The connectivity check runs first so that no request is built while offline.
                if (!NetworkUtils.isConnected()) {
                    throw RuntimeException()
                }
                val request = apiClient.bindOfficialShopCreator(
                    SellerApiClient.BindOfficialShopCreatorRequest(openId, newShopName)
                )
                NetworkUtils.awaitResponse(request)
            }
        }

        override suspend fun c2bExitTrial(oecId: String): BaseResponse<UnbindShopCreatorData>? {
            // Failures are swallowed into null, as in skipC2BTrialPeriod.
            return runCatching {
                withContext(calcDispatcher, ExitC2bTrialCall(this@OfficialAccountRepository, oecId))
            }.getOrNull()
        }

        override suspend fun updateCreatorShopName(
            creatorName: String,
            newShopName: String
        ): BaseResponse<Any>? {
            return withContext(
                calcDispatcher,
                UpdateCreatorShopNameCall(this@OfficialAccountRepository, creatorName, newShopName)
            )
        }

        override suspend fun getAccountInfo(): C2BLinkData {
            // Runs on ioDispatcher rather than calcDispatcher. Exceptions propagate, because the
            // return type is non-null.
            return withContext(ioDispatcher, FetchC2bSchemaCall(this@OfficialAccountRepository))
        }

        override suspend fun reportTipAction() {
            runCatching {
                // A fresh client is built on every call, so it picks up the current API host. The
                // cost is creating a client each time.
                val api = ApiClientFactory.RetrofitBuilder.create(
                    "https://${ServiceRegistry.get(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getApiHost()}/",
                    ReportTipActionIDL::class.java
                )
                // The empty SkipC2BTrialPeriodRequest is reused as the request body for the tip
                // report.
                val request = api.reportShopCreatorTipRead(SellerApiClient.SkipC2BTrialPeriodRequest())
                NetworkUtils.awaitResponse(request)
            }.onFailure {
                CompatHelper.logDebugThrowable("Lpp", "", it)
            }
        }

    }

    override fun release() {
        super.release()
    }

    interface ReportTipActionIDL {
        /**
         * The path is absolute, so it replaces any path on the base URL and keeps only its host.
         */
        @POST("/api/app/seller/creator/tip/report")
        fun reportShopCreatorTipRead(@Body body: SellerApiClient.SkipC2BTrialPeriodRequest): Call<BaseResponse<Any>>
    }
}
