/*
 * Wraps the seller binding and fast onboarding network calls in one SellerBindingApi operator,
 * which the repository hands out through getOperator. The remote calls go through a
 * SellerApiClient that is built on first use from a domain looked up in ServiceRegistry. Each of
 * those calls returns its outcome as a Pair of response and cause. Authorization runs in a fixed
 * order: a PKCE verifier is created, the third-party auth config is asked for a code for the
 * binding purpose, and that code is then exchanged, with the same verifier, for a passport account
 * through AccountLoginApi.
 */
package app.weldalor.repo

import account.login.AccountLoginApi
import account.login.LoginResult
import account.login.PinApiException
import account.twosv.ThirdPartyAuthConfig
import account.twosv.ThirdPartyAuthConfig.AuthScene
import android.app.Activity
import app.registry.ServiceRegistry
import app.login2.AuthResult
import app.seller.enums.ProcessScene
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import app.shop.LocalTestDepend as ILocalTestDepend
import auth.config.PkceUtils
import com.bytedance.janus.mobile.BaseResponse
import com.selralin.seller.business.user.service.IUserService
import network.await
import network2.ApiClientFactory
import repository.RepositoryHolder
import seller.AppCommonData
import seller.ConsolidationStatus
import seller.IntegrationTokoProfileData
import seller.SellerApiClient
import seller.TOKOFastOnboardingPreCheckResponseData

/**
 * WeldaLor 账号绑定与快速入驻相关接口的仓库。
 *
 * 网络请求失败时以 Pair(null, cause) 回传，不向呼叫者抛出异常。
 */
class WeldaLorRepository : RepositoryHolder<SellerBindingApi> {

    /**
     * The client is created only when an operator method first reads apiClient, so the domain
     * lookup happens then and not when the repository is constructed. Kotlin's default lazy is
     * synchronized, so the client is built only once even if several coroutines call at the same
     * time.
     */
    private val apiClientLazy = lazy { createApiClient() }
    private val apiClient: SellerApiClient get() = apiClientLazy.value

    override fun getOperator(): SellerBindingApi = operator

    /**
     * The Pair-returning calls share one shape. runCatching wraps the awaited request, and fold
     * maps a success to (response, null) and any throwable to (null, cause). Callers therefore
     * check the second element to tell failure apart.
     */
    private val operator: SellerBindingApi = object : SellerBindingApi {
        override suspend fun bindSeller(
            bindingRequest: SellerApiClient.BindingRequest,
        ): Pair<BaseResponse<Any>?, Throwable?> = runCatching {
            apiClient.binding(bindingRequest).await()
        }.fold({ it to null }, { null to it })

        override suspend fun cancelBinding(): Pair<BaseResponse<Any>?, Throwable?> = runCatching {
            apiClient.cancelProcess(
                SellerApiClient.CancelProcessRequest(ProcessScene.CancelledBySeller, 1),
            ).await()
        }.fold({ it to null }, { null to it })

        override suspend fun unbind(): Pair<BaseResponse<Any>?, Throwable?> = runCatching {
            apiClient.startTOKOCylaVik(
                SellerApiClient.StartTOKOCylaVikRequest(1),
            ).await()
        }.fold({ it to null }, { null to it })

        override suspend fun fetchConsolidationStatus(): Pair<BaseResponse<ConsolidationStatus>?, Throwable?> =
            runCatching { apiClient.queryConsolidationStatus(1).await() }
                .fold({ it to null }, { null to it })

        override suspend fun fetchFastOnboardingPreCheck(): Pair<BaseResponse<TOKOFastOnboardingPreCheckResponseData>?, Throwable?> =
            runCatching {
                apiClient.tOKOFastOnboardingCriteriaPreCheck(version = 1).await()
            }.fold({ it to null }, { null to it })

        // Unlike the other calls, any failure here, including the request itself, yields null and
        // the cause is dropped. The seller's common data comes fresh from the user service.
        override suspend fun fetchCommonData(): AppCommonData? = runCatching {
            IUserService.getCommonDataSuspend(true)
        }.getOrNull()

        override suspend fun fetchIntegrationProfile(
            authCode: String?,
            codeVerifier: String?,
        ): Pair<BaseResponse<IntegrationTokoProfileData>?, Throwable?> = runCatching {
            apiClient.integrationTokoProfile(
                scene = null,
                passportUid = null,
                authCode = authCode,
                redirectUri = "exampleapp://toko_auth",
                codeVerifier = codeVerifier,
                version = 1,
            ).await()
        }.fold({ it to null }, { null to it })

        // The verifier is returned together with the auth result. The caller must later pass this
        // same verifier to exchangeAuthCode, because PKCE ties the code to the verifier that was
        // used when it was requested.
        override suspend fun requestAuthCode(
            activity: Activity,
            purpose: BindingPurpose,
        ): Pair<String?, AuthResult> {
            val codeVerifier = PkceUtils.createVerifier()
            val result = when (purpose) {
                BindingPurpose.SellerBinding ->
                    ThirdPartyAuthConfig.authorizeAccountBinding(activity, codeVerifier)
                BindingPurpose.FastOnboarding ->
                    ThirdPartyAuthConfig.authorizeFastOnboarding(activity, codeVerifier)
            }
            return codeVerifier to result
        }

        override suspend fun startBinding(
            activity: Activity,
            purpose: BindingPurpose,
        ): LoginResult {
            // startBinding runs the same authorization as requestAuthCode but keeps the verifier
            // internally and goes straight on to the exchange.
            val codeVerifier = PkceUtils.createVerifier()
            val authResult = when (purpose) {
                BindingPurpose.SellerBinding ->
                    ThirdPartyAuthConfig.authorizeAccountBinding(activity, codeVerifier)
                BindingPurpose.FastOnboarding ->
                    ThirdPartyAuthConfig.authorizeFastOnboarding(activity, codeVerifier)
            }
            // When authorization fails, the exchange is never attempted. The auth error is wrapped
            // as a PinApiException whose code falls back to -1 when none was given. Its
            // loginMethod tag depends on the purpose, so callers can tell the binding flow from
            // the onboarding flow.
            if (!authResult.success) {
                return LoginResult(
                    success = false,
                    account = null,
                    error = PinApiException(
                        errorCode = authResult.errorCode ?: -1,
                        errorMsg = authResult.errorMessage,
                        loginMethod = when (purpose) {
                            BindingPurpose.SellerBinding -> "toko_fast_binding_auth"
                            BindingPurpose.FastOnboarding -> "toko_fast_onboarding_auth"
                        },
                    ),
                )
            }
            val code = authResult.authCode ?: ""
            // 换取账号时使用与授权相同的场景。
            return exchangeAuthCode(code, codeVerifier, purpose)
        }

        override suspend fun exchangeAuthCode(
            authCode: String,
            codeVerifier: String,
            purpose: BindingPurpose,
        ): LoginResult {
            // The isBoe flag from the local test settings chooses between the BOE and Online scene
            // for each purpose. For example, FastOnboarding with isBoe false gives
            // FastOnboardingOnline. The numeric id of that scene is then sent as platformId.
            val isBoe = ServiceRegistry.getService(
                ILocalTestDepend::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend",
            ).getSettings().isBoe
            val scene = when (purpose) {
                BindingPurpose.SellerBinding ->
                    if (isBoe) AuthScene.AccountBindingBOE else AuthScene.AccountBindingOnline
                BindingPurpose.FastOnboarding ->
                    if (isBoe) AuthScene.FastOnboardingBOE else AuthScene.FastOnboardingOnline
            }
            val sceneId = ThirdPartyAuthConfig.getSceneId(scene)
            val rawResult = AccountLoginApi.authTokoToPassport(
                authCode = authCode,
                codeVerifier = codeVerifier,
                platformId = sceneId,
            )
            // errNo=4027 视为绑定成功。
            return if (rawResult.error?.errorCode == 4027) {
                LoginResult(success = true, account = rawResult.account, error = null)
            } else {
                // Any other result passes through unchanged, whether it is a success or a failure.
                rawResult
            }
        }
    }

    companion object {
        /**
         * The base URL is the domain returned by the provider under the https scheme, with a
         * trailing slash. The companion builds it fresh on each call, so the lazy in the
         * repository is what keeps it to a single client per instance.
         */
        private fun createApiClient(): SellerApiClient {
            val domain = ServiceRegistry.getService(
                IDomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider",
            ).getDomain()
            val baseUrl = "https://$domain/"
            return ApiClientFactory.create(baseUrl, SellerApiClient::class.java)
        }
    }
}
