package com.selralin.seller.business.account.impl.business.login

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import app.login2.DefaultScopes
import app.diagnostics.Ensure
import json.GsonProvider
import account.login.AccountLoginApi
import loginstate.LoginViewModelState
import network.NetworkUtils
import org.json.JSONObject
import ui.legal.RegionRules
import seller.SellerApiClient
import app.registry.ServiceRegistry
import orbu.state.SellerType

internal class LoginViewModel

private suspend fun LoginViewModel.loginWithPhoneCoroutine(state: LoginViewModelState) {
    // update state
    applyStateUpdate { this.copy(loginResult = LoadingState()) }
    // construct phone
    val phone = formatRegionKey(state = state);
    // logic
    val result = AccountLoginApi.instance.loginWithMobile(
        phone = phone, password = state.password, sessionUid = null, bizParam = mapOf()
    )

    if (result.isSuccess) {
        // Runs only after a successful login, so the password is checked only when the server has
        // accepted it.
        validatePasswordFor(state.password)
        applyStateUpdate { this.copy(loginResult = SuccessState(result.account)) }
    } else {
        applyStateUpdate {
            // Every failure path must leave an ErrorState; a plain Throwable stands in when the
            // result carries no error.
            this.copy(loginResult = ErrorState(result.error ?: Throwable()))
        }
    }
}

private suspend fun LoginViewModel.loginWithTikTokCoroutine(activity: Activity?) {
    // With no activity the call returns before any state change, so the UI never gets stuck in
    // LoadingState.
    if (activity == null) {
        return
    }
    // update state
    applyStateUpdate { this.copy(loginResult = LoadingState()) }
    // logic
    val result = AccountLoginApi.instance.loginOnlyWithTikTok(
        activity = activity
    )
    if (result.isSuccess) {
        applyStateUpdate { this.copy(loginResult = SuccessState(result.account)) }
    } else {
        applyStateUpdate { this.copy(loginResult = ErrorState(result.error ?: Throwable())) }
    }
}

private suspend fun LoginViewModel.postRegisterAgreementCoroutine(agreed: Boolean) {
    // Failures are swallowed by runCatching, so the agreement result never reaches the caller or
    // the login state.
    runCatching {
        val baseUrl = "https://${
            ServiceRegistry.first(
                IDomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).domain()
        }" + "/"
        val r = ApiClientFactory.retrofitBuilder
            .create(baseUrl, SellerApiClient::class.java)
            .setMarketingOption(SellerApiClient.SetMarketingOptionRequest(agreed = agreed))

        NetworkUtils.awaitResponse(r)
    }
}

private suspend fun LoginViewModel.registerWithGoogleCoroutine(activity: FragmentActivity?) {
    if (activity == null) {
        return
    }
    //update state
    applyStateUpdate { this.copy(loginResult = LoadingState()) }
    // construct bizParam
    val baseRegionId = regionState.value.baseGeoId.toLongOrNull()
    // The JSON object is always created and serialized, so with no numeric base region the server
    // still receives "biz_param" as an empty object "{}".
    val bizParamJSON = JSONObject()
    // A baseGeoId that is not a whole number, or is empty, sends neither field, so no local seller
    // type is requested without a region.
    if (baseRegionId != null) {
        bizParamJSON.put("base_region_id", baseRegionId)
        // 注册本土店
        bizParamJSON.put("global_seller_type", SellerType.LOCAL.value)
    }
    val bizParam = mapOf("biz_param" to bizParamJSON.toString())
    // logic
    val result = AccountLoginApi.instance.registerOrLoginWithGoogle(activity, bizParam,
        { callback -> handleGoogleCallback(callback) }
    )
    if (result.isSuccess) {
        // constructor Seller
        val sellerRepository = regionRepository
        val sellerCreator = sellerRepository.get()
        // The seller is created before SuccessState is published, so observers of a successful
        // result see the created seller.
        sellerCreator.createSeller(
            baseGeoId = regionState.value.baseGeoId,
            emailOrigin = isNeedRefreshEmail(),
            originAccount = result.originResponse,
            isLogin = isLoginEnabled(),
        )
        // update state
        applyStateUpdate { this.copy(loginResult = SuccessState(result.account)) }
    } else {
        // update state
        resetState()
        onGoogleRegisterError(activity, result)
    }

}

private suspend fun LoginViewModel.registerWithTikTokCoroutine(activity: FragmentActivity?) {
    if (activity == null) {
        return
    }
    //update state
    applyStateUpdate { this.copy(loginResult = LoadingState()) }
    // construct bizParam
    val baseRegionId = regionState.value.baseGeoId.toLongOrNull()
    val bizParamJSON = JSONObject()
    if (baseRegionId != null) {
        bizParamJSON.put("base_region_id", baseRegionId)
        // 注册本土店
        bizParamJSON.put("global_seller_type", SellerType.LOCAL.value)
    }
    val bizParam = mapOf("biz_param" to bizParamJSON.toString())
    // logic
    // 根据地区选定的授权项
    val authScope =
        RegionRules.regionScopes.scopes()[regionState.value.region] ?: DefaultScopes.defaultScopes
    val result = AccountLoginApi.instance.registerOrLoginWithTikTok(
        activity = activity, bizParam = bizParam, authScope = authScope
    )
    if (result.isSuccess) {
        // constructor Seller
        val sellerRepository = regionRepository
        val sellerCreator = sellerRepository.get()
        sellerCreator.createSeller(
            baseGeoId = regionState.value.baseGeoId,
            emailOrigin = isNeedRefreshEmail(),
            originAccount = result.originResponse,
            isLogin = isLoginEnabled(),
        )
        // update state
        applyStateUpdate { this.copy(loginResult = SuccessState(result.account)) }
    } else {
        // report
        val throwable = GsonProvider.get().toThrowable(result.originResponse)
        Ensure.reportThrowable(throwable)
        // update state
        resetState()
        onTiktokRegisterError(activity, result)
    }
}
