/*
 * Drives the screen that links a seller to an official or organization account, holding a
 * ViewState whose bindStatus (INIT, LOADING, FAIL) gates every request. Most actions share one
 * pattern: return if bindStatus is already LOADING, set LOADING, then launch a block object on the
 * IO dispatcher that receives this view model and sometimes the state snapshot. The link flow in
 * startLink suspends on the platform login callback, fetches user info, verifies the account, and
 * then routes to a success reducer or to postResultAndSetState. A JS bridge event is subscribed in
 * onPrepare and unsubscribed in onCleared; each event it delivers starts a default org-account
 * bind.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.AppLogger
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.store.Store
import com.bytedance.assem.arch.store.assemStore
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.IAccountApi
import com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.LoginCallback
import com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.defaultLoginPlatforms
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.bytedance.i18n.magellan.infra.coroutine.MagellanDispatchers
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import com.bytedance.i18n.magellan.infra.event_sender.node.TrackNode
import com.bytedance.i18n.magellan.infra.region.model.Region
import com.bytedance.i18n.magellan.infra.utillib.collection.CollectionUtil
import i18n.AppStrings
import app.registry.ServiceRegistry as ServiceLocator
import com.bytedance.ies.powerlist.coroutine.PowerListDispatchers
import com.bytedance.ies.xbridge.event.JsEvent
import com.bytedance.ies.xbridge.event.JsEventCenter
import com.bytedance.ies.xbridge.event.JsEventMessage
import com.bytedance.ies.xbridge.event.JsEventObserver
import com.selralin.seller.business.account.service.AccountPlatformConfig
import com.selralin.seller.business.linkaccount.event.LinkTracker
import com.selralin.seller.business.linkaccount.service.LinkAccountService
import com.selralin.seller.business.linkaccount.service.LinkAccountStore
import app.user.IRegionService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import seller.GetShopCreatorData
import seller.TTUserInfo
import seller.VerifyOrgAccountData
import seller.data.AccountType
import seller.data.RichText
import seller.data.SellerType
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class NewOfficialAccountViewModel : AssemViewModel<ViewState>(), JsEventObserver {
    companion object {
        /**
         * These three values are the only results verifyResultCode returns.
         */
        const val VERIFY_FAILED = "verify_failed"
        const val VERIFY_SHOP_NAME_FAILED = "verify_shop_name_failed"
        const val VERIFY_PASSED = "verify_passed"

        /**
         * This is the event name that postResultAndSetState sends on every error report.
         */
        const val LINK_OFFICIAL_ACCOUNT_RESULT = "link_official_account_result"

        /**
         * The view model subscribes to this JS event; after each delivery it posts the PROCESSED
         * name below back through JsEventCenter.
         */
        const val ORG_ACCOUNT_CREATE_SUCCESS = "org_account_create_success"
        const val ORG_ACCOUNT_CREATE_SUCCESS_PROCESSED = "org_account_create_success_processed"
    }

    /**
     * This is read lazily, so the first access happens inside init while the banners are built.
     */
    private val shopSettings by lazy { shop_settings.shopSettings().org_account_for_official_area }

    /**
     * The init block fills this list, and defaultState passes the same list reference into the
     * initial ViewState.
     */
    private val mSectionBannerDataList: MutableList<LoopBannerItem> = ArrayList()
    var statusDef: String = "status_def"

    /**
     * getStore reads this delegate's value, and every service call in this class goes through it.
     */
    private val stateStore = assemStore(this, LinkAccountStore::class)

    internal fun getStore(): Store<LinkAccountService> {
        return stateStore.value
    }

    /**
     * The map is built once at construction, with three service lookups. GB maps to the US domain
     * just as US does. A region key that is not in the map gives null, and silentRequestPrecheck
     * falls back to a fixed host in that case.
     */
    internal val regionDomains: Map<String, String> = mapOf(
        Region.ROW.key to ServiceLocator.getService(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getGlobalDomain(),
        Region.US.key to ServiceLocator.getService(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getUsDomain(),
        Region.GB.key to ServiceLocator.getService(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getUsDomain()
    )

    /**
     * Three banners are added in the order card 3, card 1, card 2. Each has a title and content
     * string from app resources and an icon URL from shopSettings.
     */
    init {
        mSectionBannerDataList.add(
            LoopBannerItem(
                ServiceLocator.getService(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getContext().getString(R.string.benefit_card3_title),
                ServiceLocator.getService(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getContext().getString(R.string.benefit_card3_content),
                shopSettings.org_account_top_remove_ads_icon
            )
        )
        mSectionBannerDataList.add(
            LoopBannerItem(
                ServiceLocator.getService(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getContext().getString(R.string.benefit_card1_title),
                ServiceLocator.getService(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getContext().getString(R.string.benefit_card1_content),
                shopSettings.org_account_top_extra_store_icon
            )
        )
        mSectionBannerDataList.add(
            LoopBannerItem(
                ServiceLocator.getService(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getContext().getString(R.string.benefit_card2_title),
                ServiceLocator.getService(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getContext().getString(R.string.benefit_card2_content),
                shopSettings.org_account_top_extra_menu_icon
            )
        )

    }

    /**
     * The screen starts at INIT with the three prebuilt banners and no other data.
     */
    override fun defaultState(): ViewState {
        return ViewState(BindStatus.INIT, mSectionBannerDataList)
    }

    fun loadShopCreator(initData: GetShopCreatorData) {
        setState(PageSuccessReducer(initData))
    }

    /**
     * 验证结果是否通过
     */
    private fun allChecksPassed(data: VerifyOrgAccountData): Boolean {
        // A null checkResults list counts as passed, and so does an empty list, because all() is
        // true on empty. A check whose passed value is false or null fails the whole result.
        return data.checkResults?.all { it.passed == true } ?: true
    }

    /**
     * 获取验证结果状态码
     */
    internal fun verifyResultCode(data: VerifyOrgAccountData?): String {
        // For example, null data gives VERIFY_PASSED. All checks passed with shopNameMatched null
        // gives VERIFY_SHOP_NAME_FAILED. One failed check gives VERIFY_FAILED whatever the shop
        // name result is.
        return when {
            data == null -> VERIFY_PASSED
            allChecksPassed(data) -> if (data.shopNameMatched == true) VERIFY_PASSED else VERIFY_SHOP_NAME_FAILED
            else -> VERIFY_FAILED
        }
    }

    /**
     * This must mirror the subscribe in onPrepare so the event center stops delivering to a
     * cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        JsEventCenter.unsubscribe(ORG_ACCOUNT_CREATE_SUCCESS, this)
    }

    override fun onPrepare() {
        super.onPrepare()
        JsEventCenter.subscribe(ORG_ACCOUNT_CREATE_SUCCESS, this)
    }

    /**
     * The token from the event is written into state first, and then a default bind is started.
     * That bind still returns early if a request is already LOADING. The PROCESSED acknowledgement
     * is posted with the current time in every case, even when no bind starts.
     */
    override fun onEvent(jsEvent: JsEvent) {
        withState {
            setState(BindTokenReducer(jsEvent))
            bindOrgAccountDefault()
        }
        JsEventCenter.post(JsEventMessage(ORG_ACCOUNT_CREATE_SUCCESS_PROCESSED, System.currentTimeMillis(), null))
    }

    /**
     * 静默预登录
     */
    fun silentRequestPrecheck() {
        // This runs on IO with no LOADING guard and no state change. Any exception is swallowed,
        // and the bindAccount result is ignored.
        assemScope().launch(MagellanDispatchers.io()) {
            try {
                val result = getStore().service().precheckAccount(false)
                val appCommonData = result.data
                // The bind is attempted only for a zero code with non-null data. Any other outcome
                // does nothing.
                if (result.code == 0 && appCommonData != null) {
                    // The current region's key selects the host. When the key is not in
                    // regionDomains, the fixed fallback host is used.
                    val domain =
                        regionDomains[ServiceLocator.getService(
                            IRegionService::class.java,
                            "com/selralin/seller/business/user/service/IRegionService"
                        ).getCurrentRegion().key]
                            ?: "api.seller-portal.example"
                    // The value stored in path is the app id returned by getAid.
                    val path = ServiceLocator.getService(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).getAid()
                    // A missing seller id or account id is sent as an empty string rather than
                    // skipping the call.
                    getStore().service().bindAccount(
                        "https://$domain/passport/org/account/precheck",
                        path,
                        appCommonData.seller?.sellerId ?: "",
                        "tts_global_seller",
                        appCommonData.account?.accountId ?: "",
                        "tts_seller"
                    )
                }
            } catch (e: Exception) {
                //NOOP
            }
        }
    }

    /**
     * The LOADING check keeps repeated calls from starting a second request while one is in
     * flight. The block receives the state captured before LOADING was set, so it sees the earlier
     * bindStatus.
     */
    fun reloadStatus() {
        withState { state ->
            if (state.bindStatus == BindStatus.LOADING) {
                return@withState
            }
            setState { copy(bindStatus = BindStatus.LOADING) }
            assemScope().launch(
                PowerListDispatchers.io(),
                block = NewOfficialAccountViewModelFClosure2(this, state)
            )
        }
    }

    /**
     * This is the same guard-and-launch pattern, started with no arguments. onEvent also calls it
     * after storing the JS event's token.
     */
    fun bindOrgAccountDefault() {
        AppLogger.i("OfficialAccountViewModel", "bindOrgAccount")
        withState { state ->
            if (state.bindStatus == BindStatus.LOADING) {
                return@withState
            }
            setState { copy(bindStatus = BindStatus.LOADING) }
            assemScope().launch(
                PowerListDispatchers.io(),
                block = NewOfficialAccountViewModelCClosure2(this, state)
            )
        }
    }

    /**
     * 使用已有商户号绑定店铺
     */
    fun bindOrgAccount(orgAccountName: String?, password: String?) {
        AppLogger.i("OfficialAccountViewModel", "bindOrgAccount")
        withState { state ->
            if (state.bindStatus == BindStatus.LOADING) {
                return@withState
            }
            setState { copy(bindStatus = BindStatus.LOADING) }
            // The name and password are passed through unchanged and may be null.
            assemScope().launch(
                PowerListDispatchers.io(),
                block = NewOfficialAccountViewModelBClosure2(this, orgAccountName, password, state)
            )
        }
    }

    /**
     * 进行已有商户的check
     */
    fun verifyOrgAccounts(creatorName: String, accountInfo: TTUserInfo?) {
        // A null account fails at once with FAIL status and this message. It skips the LOADING
        // guard, so it can overwrite an in-flight LOADING state.
        if (accountInfo == null) {
            postResultAndSetState(null, "username error!")
            return
        }
        AppLogger.i("OfficialAccountViewModel", "verifyOrgAccounts")
        withState { state ->
            if (state.bindStatus == BindStatus.LOADING) {
                return@withState
            }
            setState { copy(bindStatus = BindStatus.LOADING) }
            assemScope().launch(
                PowerListDispatchers.io(),
                block = VerifyOrgAccountContinuation(this, creatorName, accountInfo)
            )
        }
    }

    /**
     * 拉取已有商户
     */
    fun fetchOrgAccounts() {
        AppLogger.i("OfficialAccountViewModel", "fetchOrgAccounts")
        withState { state ->
            if (state.bindStatus == BindStatus.LOADING) {
                return@withState
            }
            setState { copy(bindStatus = BindStatus.LOADING) }
            // Only the view model is handed to this block, not the state snapshot.
            assemScope().launch(
                PowerListDispatchers.io(),
                block = OrgAccountsFetchCoroutine(this)
            )
        }
    }

    fun fetchOfficialAccountData() {
        AppLogger.i("OfficialAccountViewModel", "fetchOfficialAccountData")
        withState { state ->
            if (state.bindStatus == BindStatus.LOADING) {
                return@withState
            }
            setState { copy(bindStatus = BindStatus.LOADING) }
            assemScope().launch(
                PowerListDispatchers.io(),
                block = FetchOfficialAccountCoroutine(this)
            )
        }
    }

    /**
     * Unlike the other fetches, this neither checks nor sets LOADING. It can therefore run
     * alongside another request, and repeated calls each launch a new coroutine.
     */
    fun fetchOfficialAccountDataPending() {
        AppLogger.i("OfficialAccountViewModel", "fetchOfficialAccountDataPending")
        withState {
            assemScope().launch(
                PowerListDispatchers.io(),
                block = PendingAccountPollCoroutine(this)
            )
        }
    }

    /**
     * 重拍审核状态
     */
    fun refreshPendingStatus() {
        withState { state ->
            if (state.bindStatus == BindStatus.LOADING) {
                return@withState
            }
            setState { copy(bindStatus = BindStatus.LOADING) }
            // The block gets the pre-LOADING state snapshot, as reloadStatus does.
            assemScope().launch(
                PowerListDispatchers.io(),
                block = FetchOtpCoroutine(this, state)
            )
        }
    }

    /**
     * With cached appCommonData, this computes the flag, updates LinkTracker and posts it on the
     * event bus right away. Without cached data, it refetches first and only updates LinkTracker,
     * without posting.
     */
    fun reportCreatorVerified() {
        var isVerified = false
        withState { state ->
            val data = state.appCommonData
            if (data == null) {
                // The LOADING guard applies only to the refetch path; the cached path always
                // reports.
                if (state.bindStatus == BindStatus.LOADING) {
                    return@withState
                }
                setState { copy(bindStatus = BindStatus.LOADING) }
                assemScope().launch(PowerListDispatchers.io()) {
                    try {
                        val appCommonData = getStore().service().precheckAccount(false).data
                        // The refetch path uses the same rule as the cached path below: the new,
                        // pending and rejected statuses, and a missing status, are not verified.
                        isVerified = when (appCommonData?.seller?.status) {
                            // For example, a PENDING status gives false, while any non-null status
                            // outside these three gives true.
                            SellerType.GLOBAL_SELLER_NEW_CREATE.value,
                            SellerType.GLOBAL_SELLER_PENDING.value,
                            SellerType.GLOBAL_SELLER_REJECTED.value,
                            null -> false

                            else -> true
                        }
                        // Status returns to INIT even when the refetch yields null data, and that
                        // null is stored as appCommonData.
                        setState { copy(bindStatus = BindStatus.INIT, appCommonData = appCommonData) }
                        LinkTracker.updateVerified(isVerified)
                    } catch (e: Exception) {
                        AppLogger.i("OfficialAccountViewModel", "exception $e")
                        // On failure, status returns to INIT and LinkTracker is not updated.
                        setState { copy(bindStatus = BindStatus.INIT) }
                    }
                }
            }
            if (data != null) {
                isVerified = when (data.seller?.status) {
                    SellerType.GLOBAL_SELLER_NEW_CREATE.value,
                    SellerType.GLOBAL_SELLER_PENDING.value,
                    SellerType.GLOBAL_SELLER_REJECTED.value,
                    null -> false

                    else -> true
                }
                LinkTracker.updateVerified(isVerified)
                // The LinkTracker object itself is posted under its class name as the event key.
                ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                    .postEvent(LinkTracker::class.java.name, LinkTracker, 0L)
            }
        }
    }

    fun startLink(
        activity: Activity,
        trackNode: TrackNode
    ) {

        // LOADING is set with no guard, so calling this again while another request is in flight
        // starts a second login.
        setState { copy(bindStatus = BindStatus.LOADING) }
        // launchWhenResumed holds the flow until the lifecycle is resumed, because the login step
        // needs the activity in front.
        lifecycleScope.launchWhenResumed {
            val params = resolveLinkTarget(activity)
            // A missing shop id or a missing auth code from login ends with code -1 and the common
            // error text.
            when {
                params.ttShopOecId.isNullOrEmpty() ->
                    postResultAndSetState(-1, AppStrings.commonErrorText().toString())
                params.authCode.isNullOrEmpty() ->
                    postResultAndSetState(-1, AppStrings.commonErrorText().toString())
                else -> {
                    val result = fetchTTInfoAndVerifiedData(params.ttShopOecId!!, params.authCode!!)
                    when {
                        // A null result means no user id or an exception, and it is reported with
                        // default arguments: no code, no message, FAIL status.
                        result == null -> postResultAndSetState()
                        // The code is checked before the data, so a non-zero code goes to the
                        // error branches even when data is present.
                        result.code != 0 -> when (result.code) {
                            // Each code group picks its first block when result.data has non-empty
                            // reasons, and its second block otherwise. These two codes get a
                            // separate pair of blocks from all other non-zero codes.
                            13005015, 13005016 ->
                                CollectionUtil.ifNotEmpty(
                                    result.data?.reasons,
                                    NewOfficialAccountViewModelSClosure2(this@NewOfficialAccountViewModel, result)
                                ).otherwise(
                                    NewOfficialAccountViewModelSClosure3(this@NewOfficialAccountViewModel, result)
                                )
                            else ->
                                CollectionUtil.ifNotEmpty(
                                    result.data?.reasons,
                                    NewOfficialAccountViewModelSClosure4(this@NewOfficialAccountViewModel, result)
                                ).otherwise(
                                    NewOfficialAccountViewModelSClosure5(this@NewOfficialAccountViewModel, result)
                                )
                        }
                        // A zero code with no data is still treated as a failure.
                        result.data == null -> postResultAndSetState()
                        else -> {
                            // The success reducer runs first, and then bindStatus is set back to
                            // INIT so LOADING is cleared.
                            setState(NewOfficialAccountViewModelSClosure(result))
                            resetCreatorState()
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据情况决定进行跳转认证
     */
    suspend fun resolveLinkTarget(activity: Activity): AccountLinkParams = suspendCoroutine { continuation ->
        val accountApi = ServiceLocator.getService(
            IAccountApi::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAccountApi"
        )
        // The platform list comes from the current region's config, or from defaultLoginPlatforms
        // when that region has no entry.
        val accounts = AccountPlatformConfig.getRegionPlatforms()[IRegionService.getCurrentRegion().key]
            ?: defaultLoginPlatforms()
        // This reads creatorData synchronously from the current state when login starts.
        val state = getState().creatorData
        // The coroutine stays suspended until the callback fires. A second resume on the same
        // continuation would throw IllegalStateException.
        accountApi.login(
            activity,
            if (state?.supportCreator == true) {
                // When supportCreator is true, the creator platforms are added to the region list;
                // in every other case, including null creatorData, they are removed.
                accounts + AccountPlatformConfig.getCreatorPlatforms()
            } else {
                accounts - AccountPlatformConfig.getCreatorPlatforms()
            },
            object : LoginCallback {
                override fun onResult(result: AccountLinkParams) {
                    continuation.resume(result)
                }
            }
        )
    }

    /**
     * 验证OEC并查询
     */
    suspend fun fetchTTInfoAndVerifiedData(
        ttShopOecId: String,
        authCode: String
    ): LinkResult? {

        // Returns null when no user id could be read or any call other than a cancellation
        // throws, and a LinkResult with the user-info code and no verify data when user-info
        // fails; a null code becomes -1.
        return try {
            // The two calls run in sequence, and the verify call is made only when user info
            // returns code 0 with a non-empty userId.
            val userInfo = getStore().service().fetchUserInfo(ttShopOecId, authCode)
            val ttInfoData = userInfo.data
            when {
                userInfo.code != 0 ->
                    LinkResult(
                        userInfo.code ?: -1,
                        userInfo.message,
                        null,
                        null,
                        ttShopOecId
                    )
                ttInfoData == null || TextUtils.isEmpty(ttInfoData.userId) ->
                    null
                else -> {
                    val verifyResult = getStore()
                        .service()
                        .verifyAccount(ttInfoData.userId!!, AccountType.OFFICIAL)
                    // The shop id is carried into the result alongside the verify outcome and the
                    // user info.
                    LinkResult(
                        verifyResult.code ?: -1,
                        verifyResult.message,
                        verifyResult.data,
                        ttInfoData,
                        ttShopOecId
                    )
                }
            }
        } catch (e: CancellationException) {
            // The cancellation is rethrown so the launching coroutine actually stops instead of
            // continuing with a null result.
            throw e
        } catch (e: Throwable) {
            AppLogger.i("OfficialVerifyViewModel", "exception $e")
            null
        }
    }

    /**
     * This follows the guard-and-launch pattern, passing only the OEC id to the block.
     */
    fun verifyOecId(oecId: String) {
        withState { state ->
            if (state.bindStatus == BindStatus.LOADING) {
                return@withState
            }
            setState { copy(bindStatus = BindStatus.LOADING) }
            assemScope().launch(
                PowerListDispatchers.io(),
                block = NewOfficialAccountViewModelVClosure2(this, oecId)
            )
        }
    }

    /**
     * Only the account list, current account and verify info are cleared, and other creatorData
     * fields are kept. When creatorData is null, the reducer receives null.
     */
    internal fun clearCreatorList() {
        withState { state ->
            val data = state.creatorData?.copy(
                accounts = emptyList(),
                currentAccount = null,
                verifyInfo = null
            )
            setState(NewOfficialAccountViewModelEClosure(data))
        }
    }

    /**
     * Only bindStatus is reset, and every other state field is left as it is.
     */
    internal fun resetCreatorState() {
        setState { copy(bindStatus = BindStatus.INIT) }
    }

    /**
     * This has the same effect as resetCreatorState, and it is public.
     */
    fun resetState() {
        setState { copy(bindStatus = BindStatus.INIT) }
    }

    /**
     * Every parameter has a default, so a bare call reports FAIL with no code, message or links.
     * Passing status as null is also allowed.
     */
    internal fun postResultAndSetState(
        code: Int? = null,
        msg: String? = null,
        links: List<RichText>? = null,
        status: BindStatus? = BindStatus.FAIL
    ) {
        var context: Context? = ServiceLocator.getService(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).getContext()
        // 沿 ContextWrapper 向上查找 AppCompatActivity
        var activity: AppCompatActivity? = null
        // The loop climbs baseContext links until it finds an AppCompatActivity, reaches a context
        // that is not a ContextWrapper, or gets null. For example, an app context that is neither
        // an AppCompatActivity nor a wrapper of one leaves activity null.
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
        // The event is sent even when no activity was found, in which case PageFinder.via receives
        // null.
        EventSender.sendEvent(
            LINK_OFFICIAL_ACCOUNT_RESULT,
            "c48384.d83908",
            PageFinder.via(activity)
        )
        // State is set after the event is sent, and the error reducer receives the status, code,
        // message and links.
        setState(ErrorStateReducer(status, code, msg, links))
    }

}
