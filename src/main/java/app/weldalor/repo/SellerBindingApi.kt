/*
 * Declares the suspend operations for linking a seller account, where BindingPurpose selects plain
 * seller binding or fast onboarding. requestAuthCode starts sign-in from an Activity and returns a
 * possibly null auth code together with its AuthResult. exchangeAuthCode and
 * fetchIntegrationProfile take that code with a code verifier, and startBinding takes the same
 * Activity and purpose and returns a LoginResult. Most server calls, six of the ten, return a Pair
 * of optional response and optional Throwable rather than a bare result, so callers must check
 * both halves.
 */
package app.weldalor.repo

import account.login.LoginResult
import android.app.Activity
import repository.BaseService
import app.login2.AuthResult
import com.bytedance.janus.mobile.BaseResponse
import seller.AppCommonData
import seller.ConsolidationStatus
import seller.IntegrationTokoProfileData
import seller.SellerApiClient
import seller.TOKOFastOnboardingPreCheckResponseData

interface SellerBindingApi : BaseService {

    /**
     * 请求授权信息
     * @param activity 调起登录的Activity
     * @param purpose 绑定目的
     * @return Pair(authCode, authResult)
     */
    suspend fun requestAuthCode(activity: Activity, purpose: BindingPurpose): Pair<String?, AuthResult>

    /**
     * 交换授权码
     */
    suspend fun exchangeAuthCode(authCode: String, codeVerifier: String, purpose: BindingPurpose): LoginResult


    /**
     * 解绑
     */
    suspend fun unbind(): Pair<BaseResponse<Any>?, Throwable?>

    /**
     * 取消绑定
     */
    suspend fun cancelBinding(): Pair<BaseResponse<Any>?, Throwable?>

    /**
     * 获取通用数据
     */
    suspend fun fetchCommonData(): AppCommonData?

    /**
     * 拉取 Toko 集成资料
     */
    suspend fun fetchIntegrationProfile(
        authCode: String?,
        codeVerifier: String?,
    ): Pair<BaseResponse<IntegrationTokoProfileData>?, Throwable?>

    /**
     * 提交 Seller 绑定请求
     */
    suspend fun bindSeller(bindingRequest: SellerApiClient.BindingRequest): Pair<BaseResponse<Any>?, Throwable?>


    /**
     * 查询整合状态
     */
    suspend fun fetchConsolidationStatus(): Pair<BaseResponse<ConsolidationStatus>?, Throwable?>

    /**
     * 查询 FastOnboarding 预检查结果
     */
    suspend fun fetchFastOnboardingPreCheck(): Pair<BaseResponse<TOKOFastOnboardingPreCheckResponseData>?, Throwable?>

    /**
     * 执行绑定流程
     */
    suspend fun startBinding(activity: Activity, purpose: BindingPurpose): LoginResult
}
