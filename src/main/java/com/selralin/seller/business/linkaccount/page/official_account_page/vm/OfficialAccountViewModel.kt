/*
 * Runs the official-account link page: one state object holds load status, banners, shop creator
 * data, common app data, the verify result and any error. startLink suspends on third-party
 * authorization, then fetchTTInfoAndVerifiedData makes two repository calls, user info and then
 * creator availability, and the result code decides between success and showResult. showResult is
 * the shared failure path: it reports an event and sets the error status plus a LinkAccountError.
 * setInitData should run before startLink, because the authorize scopes read the creator data it
 * stores.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.vm

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.coroutineScope
import analytics.events.ButtonClickTracker
import analytics.events.onShowEvent
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.linkaccount.page.official_account_page.repo.OfficialAccountRepository
import com.selralin.seller.business.linkaccount.setting.DrasaRioSettingConfig
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.registry.ServiceRegistry
import app.compat.CompatHelper
import app.auth.AuthResult
import app.auth.LinkAccountVerifyResult
import app.latch.LatchState
import app.drasario.DrasaRioSettingsData
import app.login2.AccountApi
import app.login2.DefaultScopes
import repository.RepositoryHolder
import repository.ViewModelDelegates
import app.res.StringResources
import app.user.IRegionService as RegionService
import com.selralin.seller.business.user.service.IUserService as UserService
import account.AccountService
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import c2b.C2BService
import orbu.state.CreatorRole
import orbu.state.GlobalSellerStatus
import executor.ExecutorDispatchers
import official.state.VerifyStatus as LoadStatus
import official.state.LinkAccountError
import official.state.LoopBannerData
import official.state.OfficialAccountState
import app.track.TrackableBase
import seller.GetShopCreatorData
import seller.data.RichText
import settings.SettingsManager2
import text.ErrorTextProvider
import tips.CheckResultTipsHelper

class OfficialAccountViewModel : AssemViewModel<OfficialAccountState>() {

    // 全局配置
    private val drasaRioConfig: DrasaRioSettingsData by lazy {
        // Loaded on first access, which happens during construction because the tabs initializer
        // below reads it.
        SettingsManager2.get(DrasaRioSettingConfig::class.java).getDrasaRioData()
    }

    /**
     * Built once when the view model is created; the titles come in first, second, third order
     * while the images go banner3, banner1, banner2.
     */
    private val tabs = listOf(
        LoopBannerData(
            bottomTitle = ServiceRegistry.get(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context.getString(StringResources.firstBannerTitle),
            bottomContent = ServiceRegistry.get(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context.getString(StringResources.firstBannerDesc),
            imageUrl = drasaRioConfig.officialBanner3
        ),
        LoopBannerData(
            bottomTitle = ServiceRegistry.get(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context.getString(StringResources.secondBannerTitle),
            bottomContent = ServiceRegistry.get(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context.getString(StringResources.secondBannerDesc),
            imageUrl = drasaRioConfig.officialBanner1
        ),
        LoopBannerData(
            bottomTitle = ServiceRegistry.get(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context.getString(StringResources.thirdBannerTitle),
            bottomContent = ServiceRegistry.get(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context.getString(StringResources.thirdBannerDesc),
            imageUrl = drasaRioConfig.officialBanner2
        ),
    )

    var status: String = "status_def"

    // 数据仓库
    internal val repositoryHolder: RepositoryHolder<C2BService> by ViewModelDelegates.repository(
        this,
        OfficialAccountRepository::class
    )

    /**
     * Only status and banners are set here; creator data, common data, verify result and error
     * start at their defaults.
     */
    override fun initialState() = OfficialAccountState(
        status = LoadStatus.INIT,
        bannerList = tabs,
    )

    // 1、重置校验结果
    fun reset() {
        // Leaves status and error untouched, so an error already shown stays visible.
        setState {
            copy(verifyResult = null)
        }
    }

    // 2、初始化数据
    // 当前 vm 初始化需要传入数据。
    fun setInitData(initData: GetShopCreatorData) {
        // Also the success sink for fetchOfficialAccountData and refreshWithOecId when a response
        // has code 0 and non-null data.
        setState {
            copy(status = LoadStatus.PAGE_SUCCESS, officialShopCreatorData = initData)
        }
    }

    // 3、关联 tt 账号
    // 发起请求后，显示 spinner 提示
    fun startLink(activity: Activity, trackNode: TrackableBase) {
        // Clears the previous error and result so the last attempt's outcome does not stay on
        // screen while the new one runs.
        setState { copy(status = LoadStatus.LOADING, error = null, verifyResult = null) }

        // The block pauses whenever the lifecycle drops below RESUMED and continues when it comes
        // back.
        lifecycle.coroutineScope.launchWhenResumed {
            // 请求获取 auth code 和 code verifier
            val authorizationToken = requestAccounts(activity)
            // 校验 authCode 和 codeVerify
            val authCode = authorizationToken.authCode
            val codeVerify = authorizationToken.codeVerify
            // Either value null or empty counts as an authorization failure: the UI gets code -1,
            // and the tracking event parses the provider's code as an int, so a code of "abc" or a
            // missing one is logged as -1.
            if (authCode.isNullOrEmpty() || codeVerify.isNullOrEmpty()) {
                // 埋点，记录授权失败日志
                showResult(
                    code = -1, // 假 code
                    message = ErrorTextProvider.defaultErrorText().toString()
                )
                trackNode.onShowEvent("module") {
                    put("module_name", "tt_authorized")
                    put(
                        "code",
                        authorizationToken.authorizeErrorResponse?.code?.toIntOrNull() ?: -1
                    )
                    put("message", authorizationToken.authorizeErrorResponse?.errorMessage ?: "")
                }
                return@launchWhenResumed
            }

            // Authorization success is logged with code 0 before the backend check runs.
            trackNode.onShowEvent("module") {
                put("module_name", "tt_authorized")
                put("code", 0)
                put("message", "")
            }

            // 调用后端接口，获取 tt 账号信息并校验
            val verifiedResult = fetchTTInfoAndVerifiedData(
                authCode = authCode,
                codeVerify = codeVerify
            )

            // 失败
            if (verifiedResult == null) {
                // Null means an exception or a missing openId, so showResult() falls back to code
                // -1, the general error text and FAIL.
                showResult()
                return@launchWhenResumed
            }

            // Example: code 0 with a response gives SUCCESS, code 0 with no response gives the
            // general failure, and a null backend code arrives here as -1 and takes the else
            // branch.
            when (verifiedResult.code) {
                0 -> {
                    // verifiedResult 为空，展示失败浮层
                    val verifyResponse = verifiedResult.verifyResponse
                    if (verifyResponse == null) {
                        showResult()
                        return@launchWhenResumed
                    }

                    // Reported only on full success; every failure path reports through showResult
                    // with a different id instead.
                    ButtonClickTracker.reportClick(
                        "link_official_account_result",
                        "c48384.d2886",
                        PageFinder.via(activity)
                    )
                    // 加载成功
                    setState {
                        copy(status = LoadStatus.SUCCESS, error = null, verifyResult = verifiedResult)
                    }
                    // Dropping appCommonData means checkSellerAvailability reports no data until
                    // fetchCommonData runs again.
                    clearState()
                }

                // For these two codes, the tips branch sends an empty message and keeps the
                // default FAIL status, while the orElse branch shows the backend message with
                // VERIFY_FAIL.
                13005015, 13005016 -> {
                    CheckResultTipsHelper.buildTips(verifiedResult.verifyResponse?.checkResults) { tips ->
                        showResult(
                            code = verifiedResult.code,
                            message = "",
                            tips = tips
                        )
                    }.orElse {
                        showResult(
                            code = verifiedResult.code,
                            message = verifiedResult.message,
                            tips = null,
                            status = LoadStatus.VERIFY_FAIL
                        )
                    }
                }

                else -> {
                    // In the tips branch a null message makes showResult use the general error
                    // text, and the orElse branch does the same if the backend message is null.
                    CheckResultTipsHelper.buildTips(verifiedResult.verifyResponse?.checkResults) { tips ->
                        showResult(
                            code = verifiedResult.code,
                            message = null,
                            tips = tips
                        )
                    }.orElse {
                        showResult(
                            code = verifiedResult.code,
                            message = verifiedResult.message
                        )
                    }
                }
            }
        }
    }

    // 获取链接账号页面所需的通用数据
    fun fetchCommonData() {
        // Runs on the main dispatcher, so the setState calls below run there.
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher()) {
            try {
                // 如果当前账号为店铺正常状态，则直接使用缓存数据
                // 否则再请求一次数据并更新到当前页面的状态
                var needRequest = true
                // Cached data is put on the page at once, even when a second fetch follows, and
                // only an active global seller skips the call with true.
                val cachedData = ServiceRegistry.get(
                    UserService::class.java,
                    "com/selralin/seller/business/user/service/IUserService"
                ).getCachedCommonData(false)
                if (cachedData != null) {
                    if (cachedData.seller?.status == GlobalSellerStatus.GLOBAL_SELLER_ACTIVE.value) {
                        needRequest = false
                    }
                    setState { copy(appCommonData = cachedData) }
                }
                if (needRequest) {
                    val requestedData = ServiceRegistry.get(
                        UserService::class.java,
                        "com/selralin/seller/business/user/service/IUserService"
                    ).getCachedCommonData(true)
                    if (requestedData != null) {
                        setState { copy(appCommonData = requestedData) }
                    } else {
                        // The status becomes FAIL, but cached data that was already set stays in
                        // state.
                        showResult(message = "data fetch failed")
                    }
                }
            } catch (e: Throwable) {
                // Any throwable from either service call ends here with code -1 and a fixed
                // message.
                setState {
                    copy(
                        status = LoadStatus.FAIL,
                        error = LinkAccountError(
                            code = -1,
                            message = "exception error",
                        )
                    )
                }
            }
        }
    }

    fun checkSellerAvailability() {
        // 检查 seller 是否可用
        var isSellerAvailable = false
        // With no common data, only the error state is set and LatchState is left as it was.
        withState { state ->
            val appCommonData = state.appCommonData
            if (appCommonData == null) {
                showResult(message = "No data available!")
            }
            if (appCommonData != null) {
                // 全球店铺创建中、审核中、审核驳回或状态缺失时不可用
                val sellerStatus = appCommonData.seller?.status
                // Example: a null status or a new-create, pending or rejected status gives false,
                // and any other value gives true.
                val available = sellerStatus != GlobalSellerStatus.GLOBAL_SELLER_NEW_CREATE.value &&
                        sellerStatus != GlobalSellerStatus.GLOBAL_SELLER_PENDING.value &&
                        sellerStatus != GlobalSellerStatus.GLOBAL_SELLER_REJECTED.value &&
                        sellerStatus != null
                isSellerAvailable = available
                // Writes the shared LatchState object and posts it on the application-scope event
                // bus under its class name, so listeners outside this page see the result.
                LatchState.isSellerAvailable = available
                ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                    .postEvent(LatchState::class.java.name, LatchState, 0L)
            }
        }
    }

    // 拉取第三方权限
    private suspend fun requestAccounts(activity: Activity): AuthResult = suspendCoroutine { continuation ->
        val authApi = ServiceRegistry.get(
            AccountApi::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAccountApi"
        )
        // A region with no entry in scopeMap falls back to the default scopes.
        val regionScopes = AccountService.scopeMap[RegionService.getCurrentRegion().code]
        val defaultScopes = DefaultScopes.defaultScopes
        val scopes = regionScopes ?: defaultScopes
        val creatorData = currentState.officialShopCreatorData
        // The extra scope is added only when the stored creator data supports it; with no creator
        // data yet it is removed. AuthResultCallback is what resumes this coroutine, so startLink
        // stays suspended until the callback fires.
        authApi.authorize(
            activity,
            if (creatorData?.isTt4bAuthSupported == true) {
                scopes + AccountService.extraScope
            } else {
                scopes - AccountService.extraScope
            }
        , AuthResultCallback(continuation))
    }

    suspend fun fetchTTInfoAndVerifiedData(
        authCode: String,
        codeVerify: String,
    ): LinkAccountVerifyResult? {
        try {
            // Exchanges the auth code and verifier for user info; any failure returns the
            // backend's code instead of throwing.
            val ttInfo = repositoryHolder.get().getTtUserInfo(authCode, codeVerify)
            // A null code also fails this test and becomes -1; verifyResponse stays null, so
            // startLink never reaches the success branch.
            if (ttInfo.code != 0) {
                return LinkAccountVerifyResult(
                    code = ttInfo.code ?: -1,
                    message = ttInfo.message,
                    verifyResponse = null,
                    ttUserInfo = null,
                    authCode = authCode
                )
            }
            val userInfo = ttInfo.data
            // Missing user info or an empty openId returns null, which startLink shows as the
            // general failure; this check is what the !! below relies on.
            if (userInfo == null || TextUtils.isEmpty(userInfo.openId)) {
                return null
            }
            val verifyDataRsp = repositoryHolder.get().verifyCreatorAvailability(
                userInfo.openId!!,
                CreatorRole.OFFICIAL
            )
            // A null verify code becomes -1, which startLink treats as a failure.
            return LinkAccountVerifyResult(
                code = verifyDataRsp.code ?: -1,
                message = verifyDataRsp.message,
                verifyResponse = verifyDataRsp.data,
                ttUserInfo = userInfo,
                authCode = authCode
            )
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation spreads instead of being reported as a null
            // verification failure.
            throw e
        } catch (e: Throwable) {
            // Other errors are logged and turned into null, which startLink shows as the general
            // failure.
            CompatHelper.logPlain("OfficialVerifyViewModel", "exception $e")
            return null
        }
    }

    // 拉取店铺、达人页面的相关数据
    fun fetchOfficialAccountData() {
        // 店铺、达人的内容拉取
        CompatHelper.logPlain("OfficialAccountViewModel", "fetchOfficialAccountData")
        // Ignored while any load is running, including one started by startLink, so only one
        // request runs at a time.
        withState {
            if (it.status == LoadStatus.LOADING) return@withState
            setState { copy(status = LoadStatus.LOADING) }
            viewModelScope.launch(ExecutorDispatchers.mainDispatcher()) {
                val response = repositoryHolder.get().getShopCreators()
                val data = response.data
                if (response.code == 0 && data != null) {
                    setInitData(data)
                } else {
                    // A null code or message becomes -1 or the general error text inside
                    // showResult.
                    showResult(code = response.code, message = response.message)
                }
            }
        }
    }

    fun refreshWithOecId(oecId: String) {
        // Same guard and result handling as fetchOfficialAccountData.
        withState {
            if (it.status == LoadStatus.LOADING) return@withState
            setState { copy(status = LoadStatus.LOADING) }
            viewModelScope.launch(ExecutorDispatchers.mainDispatcher()) {
                val response = repositoryHolder.get().getShopCreators()
                val data = response.data
                if (response.code == 0 && data != null) {
                    setInitData(data)
                } else {
                    showResult(code = response.code, message = response.message)
                }
            }
        }
    }

    fun clearCreatorList() {
        // Keeps the other creator data fields and empties only the list; if there is no creator
        // data, it stays null.
        withState { state ->
            val creatorData = state.officialShopCreatorData?.copy(
                shopCreators = emptyList(),
            )
            setState { copy(officialShopCreatorData = creatorData) }
        }
    }

    // 拉取官方账号数据，失败时整页失败可重试
    fun fetchCreatorData() {
        // Unlike fetchOfficialAccountData, there is no LOADING guard, so calls made in a row each
        // start a request.
        setState { copy(status = LoadStatus.LOADING) }
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher()) {
            fetchAccountDataRequest()
        }
    }

    // 解绑官方账号
    fun unlinkShopCreator(oecId: String) {
        // Marks the page as loading before the unlink request; there is no guard against a load
        // already running.
        setState { copy(status = LoadStatus.LOADING) }
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher()) {
            unlinkShopCreatorRequest(oecId)
        }
    }

    /**
     * Called only after a successful link.
     */
    private fun clearState() {
        setState {
            copy(appCommonData = null)
        }
    }

    /**
     * Defaults give FAIL, code -1, the general error text and no tips; for example, showResult()
     * alone produces exactly that.
     */
    private fun showResult(
        code: Int? = null,
        message: String? = null,
        tips: List<RichText>? = null,
        status: LoadStatus = LoadStatus.FAIL,
    ) {
        // 从 context 中查找当前的 AppCompatActivity
        var context: Context? = ServiceRegistry.get(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context
        // Walks the baseContext chain from the app context, looking for an AppCompatActivity. The
        // walk stops at the first context that is not a ContextWrapper or at a null one, so
        // activity may stay null.
        var activity: AppCompatActivity? = null
        while (context != null) {
            if (context is AppCompatActivity) {
                activity = context
                break
            }
            if (context !is ContextWrapper) {
                break
            }
            context = context.baseContext
        }
        val finder = PageFinder.via(activity)

        // Every failure reports this event before the state changes, whichever caller triggered
        // it.
        ButtonClickTracker.reportClick("link_official_account_result", "c48384.d83908", finder)
        // The status is set by the caller, so the same error object can appear with FAIL or
        // VERIFY_FAIL.
        setState {
            copy(
                status = status,
                error = LinkAccountError(
                    code = code ?: -1,
                    message = message ?: ServiceRegistry.get(
                        AppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).context.getString(StringResources.generalErrorMessage),
                    tips = tips
                )
            )
        }
    }

    companion object
}
