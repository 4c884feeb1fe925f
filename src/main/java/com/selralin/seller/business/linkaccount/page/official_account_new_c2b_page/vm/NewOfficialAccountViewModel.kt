/*
 * Drives the page that links an official account to a seller. It holds a NewOfficialAccountState
 * that starts as INIT with three rotating banners, and each action moves its status through
 * LOADING to a success status or, through showLinkResult, to a failure status with a
 * NewLinkAccountError. Many actions share one guard: they return early while the status is
 * LOADING, set LOADING and clear the error, then launch on the main dispatcher a call to the
 * C2BService repository whose response is written back into state. Linking starts in startLink,
 * which suspends on an authorization callback, fetches user info, verifies the creator and stores
 * the verify result. Org account creation finishes through a sticky JS event, subscribed in
 * onModelReady and dropped in onCleared; it carries the bind token that later binds read from
 * state.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.vm

import app.login2.AuthApi
import account.AccountService
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import app.auth.AuthResult
import app.auth.LinkAccountVerifyResult
import app.login2.DefaultScopes
import app.latch.LatchState
import account.binding.NewLinkAccountError
import account.binding.LinkStatus
import account.binding.NewLoopBannerData
import account.binding.NewOfficialAccountState
import c2b.C2BService
import c2b.C2BLinkData
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.janus.mobile.BaseResponse
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.linkaccount.page.official_account_page.repo.OfficialAccountRepository
import com.selralin.seller.business.linkaccount.page.official_account_page.vm.AuthResultCallback
import com.selralin.seller.business.linkaccount.setting.DrasaRioSettingConfig
import i18n.AppStrings
import app.compat.CompatHelper
import orbu.state.GlobalSellerStatus
import orbu.state.CreatorRole
import executor.ExecutorDispatchers
import app.verify4.VerifyFlagHolder
import app.bridge.event.JsEventListener
import app.bridge.event.JsNativeEvent
import app.bridge.event.StickyEvent
import app.bridge.event.StickyEventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import app.drasario.DrasaRioSettingsData
import geo.CountryCode
import repository.RepositoryHolder
import repository.ViewModelDelegates
import tips.CheckResultTipsHelper
import seller.CheckC2BQRCodeStatusData
import seller.GetShopCreatorData
import seller.SkipC2BTrialPeriodData
import seller.TTUserInfo
import seller.UnbindShopCreatorData
import seller.VerifyOrgAccountData
import seller.data.RichText
import settings.SettingsManager2
import app.res.StringResources
import analytics.events.ButtonClickTracker
import app.user.IRegionService as RegionService
import com.selralin.seller.business.user.service.IUserService as UserService
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class NewOfficialAccountViewModel : AssemViewModel<NewOfficialAccountState>(),
    JsEventListener {

    /**
     * Declared lazy, but it is resolved during construction, because the optionGroups initializer
     * below reads its banner fields.
     */
    private val drasaRioConfig: DrasaRioSettingsData by lazy {
        SettingsManager2.get(DrasaRioSettingConfig::class.java).getDrasaRioData()
    }

    /**
     * Builds three banners whose titles and descriptions come from string resources. The images
     * are deliberately out of step with the names: banner one shows officialBanner3, banner two
     * officialBanner1 and banner three officialBanner2.
     */
    private val optionGroups: List<NewLoopBannerData> = ArrayList<NewLoopBannerData>().apply {
        val provider0 = NewLoopBannerData(
            ServiceRegistry.getService(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext().getString(StringResources.bannerTitle1),
            ServiceRegistry.getService(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext().getString(StringResources.bannerDesc1),
            drasaRioConfig.officialBanner3
        )
        add(provider0)
        val provider1 = NewLoopBannerData(
            ServiceRegistry.getService(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext().getString(StringResources.bannerTitle2),
            ServiceRegistry.getService(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext().getString(StringResources.bannerDesc2),
            drasaRioConfig.officialBanner1
        )
        add(provider1)
        val provider2 = NewLoopBannerData(
            ServiceRegistry.getService(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext().getString(StringResources.bannerTitle3),
            ServiceRegistry.getService(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext().getString(StringResources.bannerDesc3),
            drasaRioConfig.officialBanner2
        )
        add(provider2)
    }

    /**
     * Maps a country code to the host used by silentRequestPrecheck. The United States maps to the
     * US domain, and the six European countries listed map to the Europe domain. Any other region
     * misses the map, and the precheck falls back to its fixed host.
     */
    internal val domainMap = mapOf(
        CountryCode.UnitedStates.instance.code to ServiceRegistry.getService(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").usDomain,
        CountryCode.Spain.instance.code to ServiceRegistry.getService(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").europeDomain,
        CountryCode.UnitedKingdom.instance.code to ServiceRegistry.getService(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").europeDomain,
        CountryCode.France.instance.code to ServiceRegistry.getService(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").europeDomain,
        CountryCode.Italy.instance.code to ServiceRegistry.getService(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").europeDomain,
        CountryCode.Germany.instance.code to ServiceRegistry.getService(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").europeDomain,
        CountryCode.Ireland.instance.code to ServiceRegistry.getService(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").europeDomain
    )

    /**
     * Result string written by verifyOrgAccounts through resolveVerifyStatus, starting as Def. It
     * lives outside the state, so setState never carries it; readers take it from this field
     * directly.
     */
    var status: String = Def

    /**
     * Repository delegate; every network action below reaches the C2BService through
     * apiProviderHolder.get().
     */
    internal val apiProviderHolder: RepositoryHolder<C2BService> by ViewModelDelegates.repository(
        this, OfficialAccountRepository::class
    )

    /**
     * The starting state: INIT status plus the banners built above.
     */
    override fun q(): NewOfficialAccountState = NewOfficialAccountState(
        status = LinkStatus.INIT,
        bannerList = optionGroups,
    )

    override fun onModelReady() {
        super.onModelReady()
        // Registers for the creation success event; onCleared removes the same registration so the
        // bus stops delivering to this view model once it is cleared.
        StickyEventBus.subscribe(ORG_ACCOUNT_CREATE_SUC, this)
    }

    override fun onCleared() {
        super.onCleared()
        StickyEventBus.unsubscribe(ORG_ACCOUNT_CREATE_SUC, this)
    }

    /**
     * The bind token from the JS event is stored first, so the bind after creation reads it from state.
     * The processed event is dispatched right away, outside W, without waiting for the rebind to
     * finish.
     */
    override fun onEvent(jsEvent: JsNativeEvent) {
        W {
            // bindToken becomes null when the event has no params or no bind_token key.
            setState { copy(bindToken = jsEvent.params?.getString("bind_token")) }
            r().launch(ExecutorDispatchers.mainDispatcher) { bindOrgAccountAfterCreateContinuation(this@NewOfficialAccountViewModel, z()) }
        }
        // The processed marker carries the current time in milliseconds and no payload.
        StickyEventBus.dispatch(StickyEvent(ORG_ACCOUNT_CREATE_SUC_PROCESSED, System.currentTimeMillis(), null))
    }

    private fun clearState() {
        // Drops the cached common data; startLink calls this right after storing a successful
        // verify result.
        setState { copy(appCommonData = null) }
    }

    fun clearVerifyResult() {
        setState { copy(verifyResult = null) }
    }

    internal fun resetShopCreator() {
        // Keeps the rest of the creator data and empties only its creator list; if there is no
        // creator data it stays null.
        W { state ->
            val creatorData = state.officialShopCreatorData?.copy(shopCreators = emptyList())
            setState { copy(officialShopCreatorData = creatorData) }
        }
    }

    fun refreshSellerState() {
        var isSupported = false

        W { state ->
            val appCommonData = state.appCommonData
            if (appCommonData == null) {
                // A null appCommonData reports a FAIL with this message and leaves the latch flag
                // untouched.
                showLinkResult(message = "No data available!")
            }
            if (appCommonData != null) {
                // Worked cases: status null gives false; new-create, pending or rejected gives
                // false; any other non-null value, such as active, gives true.
                val sellerStatus = appCommonData.seller?.status
                // active unless the seller is newly created, pending, rejected or unknown
                val supported = sellerStatus != GlobalSellerStatus.GLOBAL_SELLER_NEW_CREATE.value &&
                    sellerStatus != GlobalSellerStatus.GLOBAL_SELLER_PENDING.value &&
                    sellerStatus != GlobalSellerStatus.GLOBAL_SELLER_REJECTED.value &&
                    sellerStatus != null
                isSupported = supported
                // The flag is written globally first, then the LatchState object is posted on the
                // application-scope bus under its class name so observers read the new value.
                LatchState.isSellerAvailable = supported

                val globalEventBus: EventBusCore = ApplicationScopeViewModelProvider.getViewModel(
                    EventBusCore::class.java
                )
                globalEventBus.postEvent(
                    LatchState::class.java.name,
                    LatchState,
                    0L
                )
            }
        }
    }

    fun refreshCommonDataAction() {
        W { state ->
            if (state.status == LinkStatus.LOADING) return@W
            setState { copy(status = LinkStatus.LOADING, error = null) }
            r().launch(ExecutorDispatchers.mainDispatcher) {
                // Asks for fresh common data (argument true). Code 0 gives PAGE_SUCCESS even when
                // data is null; any other code goes to showLinkResult with the default FAIL
                // status.
                val response = apiProviderHolder.get().getAppCommonData(true)
                if (response.code == 0) {
                    setState { copy(status = LinkStatus.PAGE_SUCCESS, appCommonData = response.data) }
                } else {
                    showLinkResult(response.code, response.message)
                }
            }
        }
    }

    fun fetchOfficialAccountData() {
        CompatHelper.logPlain("OfficialAccountViewModel", "fetchOfficialAccountData")
        W {
            if (it.status == LinkStatus.LOADING) return@W
            setState { copy(status = LinkStatus.LOADING, error = null) }
            r().launch(ExecutorDispatchers.mainDispatcher) {
                // Code 0 replaces the whole creator data with the response; an error moves the
                // page to FAIL.
                val response = apiProviderHolder.get().getShopCreators()
                if (response.code == 0) {
                    setState { copy(status = LinkStatus.PAGE_SUCCESS, officialShopCreatorData = response.data) }
                } else {
                    showLinkResult(response.code, response.message)
                }
            }
        }
    }

    /**
     * Background refresh: no LOADING guard and no status change, so it can run while another
     * request is loading. A non-zero code is dropped silently.
     */
    fun fetchOfficialAccountDataPending() {
        CompatHelper.logPlain("OfficialAccountViewModel", "fetchOfficialAccountDataPending")
        W {
            r().launch(ExecutorDispatchers.mainDispatcher) {
                val response = apiProviderHolder.get().getShopCreators()
                if (response.code == 0) {
                    setState { copy(officialShopCreatorData = response.data) }
                }
            }
        }
    }

    /**
     * The GNE check of the link button: a remaining role condition's message fails it; the result
     * is posted as the check event that the page observes.
     */
    fun sendWebUrlEvent(data: GetShopCreatorData) {
        // remainData being null also counts as an empty message, so the flag is true in that case.
        VerifyFlagHolder.verifyFlag = TextUtils.isEmpty(data.remainData?.checkMessage)
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
            .postEvent(VerifyFlagHolder::class.java.name, VerifyFlagHolder, 0L)
    }

    fun fetchOrgAccounts() {
        CompatHelper.logPlain("OfficialAccountViewModel", "fetchOrgAccounts")
        W {
            if (it.status == LinkStatus.LOADING) return@W
            setState { copy(status = LinkStatus.LOADING, error = null) }
            r().launch(ExecutorDispatchers.mainDispatcher) {
                val response = apiProviderHolder.get().listOrgAccounts()
                if (response.code == 0) {
                    // Success uses GET_ORG_SUCCESS instead of PAGE_SUCCESS; orgAccounts becomes
                    // null when the response has no data. Failures report GET_ORG_FAILED.
                    setState { copy(status = LinkStatus.GET_ORG_SUCCESS, orgAccounts = response.data?.orgAccounts) }
                } else {
                    showLinkResult(response.code, response.message, errorStatus = LinkStatus.GET_ORG_FAILED)
                }
            }
        }
    }

    /** Loads the page's creator data; a pending first creator leaves the page PAGE_PENDING. */
    fun fetchPageData() {
        // Unlike the guarded actions, this sets LOADING unconditionally, so it can start while
        // another request is still loading.
        setState { copy(status = LinkStatus.LOADING, error = null) }
        r().launch(ExecutorDispatchers.mainDispatcher) { FetchOfficialAccountDataCoroutine(this@NewOfficialAccountViewModel).execute() }
    }

    /**
     * The running poll job, kept so checkPendingStatus can tell whether one is already active.
     */
    private var pendingPoll: Job? = null

    /** Polls the creator data until its first creator is no longer pending; one poll at a time. */
    fun checkPendingStatus() {
        // A finished or cancelled job is not active, so a new poll can start after the previous
        // one ends.
        if (pendingPoll?.isActive == true) return
        pendingPoll = r().launch(ExecutorDispatchers.mainDispatcher) { PollPendingStatusCoroutine(this@NewOfficialAccountViewModel).execute() }
    }

    /** Asks a one-time code for the first creator; it lands in the state's otpData. */
    fun requestOrgAccountOtp() {
        W { state ->
            if (state.status == LinkStatus.LOADING) return@W
            setState { copy(status = LinkStatus.LOADING, error = null) }
            // The coroutine receives the state captured before LOADING was set.
            r().launch(ExecutorDispatchers.mainDispatcher) { FetchOtpCoroutine(this@NewOfficialAccountViewModel, state).execute() }
        }
    }

    /** Binds the existing org account; a new shop name makes the result BIND_AUTH (the name is reviewed). */
    fun bindExistingAccount(accountId: String, newShopName: String?) {
        W { state ->
            if (state.status == LinkStatus.LOADING) return@W
            setState { copy(status = LinkStatus.LOADING, error = null) }
            // accountId and the optional newShopName go to the continuation with the pre-LOADING
            // state.
            r().launch(ExecutorDispatchers.mainDispatcher) { bindOrgAccountContinuation(this@NewOfficialAccountViewModel, newShopName, accountId, state) }
        }
    }

    /** Opens the org account creation web page with its props; the page's success comes back as ORG_ACCOUNT_CREATE_SUC. */
    fun createOrgAccount() {
        W { state ->
            if (state.status == LinkStatus.LOADING) return@W
            setState { copy(status = LinkStatus.LOADING, error = null) }
            // Passes the pre-LOADING state to the continuation.
            r().launch(ExecutorDispatchers.mainDispatcher) { createOrgAccountContinuation(this@NewOfficialAccountViewModel, state) }
        }
    }

    fun reportTipAction() {
        // Fire-and-forget on the IO dispatcher; the response is not read and the page state does
        // not change.
        viewModelScope.launch(ExecutorDispatchers.ioDispatcher) {
            apiProviderHolder.get().reportTipAction()
        }
    }

    suspend fun fetchC2bLinkData(): C2BLinkData? {
        return apiProviderHolder.get().getLinkData()
    }

    suspend fun pollC2bState(c2BLinkData: C2BLinkData): CheckC2BQRCodeStatusData? {
        // A null link is sent as an empty string; a null response yields null.
        val res = apiProviderHolder.get().checkC2BQRCodeStatus(c2BLinkData.link ?: "")
        return res?.data
    }

    fun applyInitData(initData: GetShopCreatorData) {
        // Sets creator data that was already loaded, with no request, and marks the page
        // PAGE_SUCCESS.
        setState { copy(officialShopCreatorData = initData, status = LinkStatus.PAGE_SUCCESS) }
    }

    internal fun showLinkResult(
        errorCode: Int? = null,
        message: String? = null,
        tips: List<RichText>? = null,
        errorStatus: LinkStatus = LinkStatus.FAIL
    ) {
        // Walks the context and its ContextWrapper bases for an AppCompatActivity; if none is
        // found, activity is null and the click is reported with PageFinder.via(null).
        val activity = with(ServiceRegistry.getService(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext()) {
            fun Context?.selfAndParents(): Sequence<Context> {
                val context = this
                return generateSequence({ context }, { (it as? ContextWrapper)?.baseContext })
            }

            selfAndParents().firstOrNull { it is AppCompatActivity } as AppCompatActivity?
        }
        ButtonClickTracker.reportClick("link_official_account_result", "c48384.d83908", PageFinder.via(activity))
        // errorCode null becomes -1, and message null becomes the default error string. An empty
        // message stays empty, which is what the two special codes in startLink rely on when they
        // show tips.
        setState {
            copy(
                status = errorStatus,
                error = NewLinkAccountError(
                    errorCode ?: -1,
                    message ?: ServiceRegistry.getService(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext()
                        .getString(StringResources.defaultErrorMessage),
                    tips
                )
            )
        }
    }

    fun startLink(activity: Activity) {
        // Clears the previous error and verify result before the flow starts. launchWhenResumed
        // keeps the coroutine suspended while the lifecycle is not resumed.
        setState { copy(status = LinkStatus.LOADING, error = null, verifyResult = null) }
        lifecycle.coroutineScope.launchWhenResumed {
            val result: AuthResult = awaitAuthorization(activity)

            // A missing auth code or code verifier fails with code -1 and the common error text.
            if (result.authCode.isNullOrEmpty() || result.codeVerify.isNullOrEmpty()) {
                showLinkResult(-1, AppStrings.commonErrorText().toString())
                return@launchWhenResumed
            }

            val verifyResult = fetchTTInfoAndVerifiedData(result.authCode, result.codeVerify)
            if (verifyResult == null) {
                // A null result means no user data, an empty openId or an exception; all of these
                // show the default error.
                showLinkResult()
                return@launchWhenResumed
            }

            when (verifyResult.code) {
                // Code 0 without a verify response still fails with the default error. Otherwise
                // the result is stored as LINK_TT_SUCCESS, and only then is the common data
                // cleared.
                0 -> {
                    if (verifyResult.verifyResponse == null) {
                        showLinkResult()
                    } else {
                        setState { copy(status = LinkStatus.LINK_TT_SUCCESS, error = null, verifyResult = verifyResult) }
                        clearState()
                    }
                }
                // For these two codes, built tips are shown with an empty message, for example
                // error(13005015, "", tips). If no tips are built, orElse shows the server message
                // with no tips.
                13005015, 13005016 -> CheckResultTipsHelper.buildTips(verifyResult.verifyResponse?.checkResults) { tips ->
                    showLinkResult(verifyResult.code, "", tips)
                }.orElse {
                    showLinkResult(verifyResult.code, verifyResult.message, null)
                }
                else -> CheckResultTipsHelper.buildTips(verifyResult.verifyResponse?.checkResults) { tips ->
                    showLinkResult(verifyResult.code, null, tips)
                }.orElse {
                    showLinkResult(verifyResult.code, verifyResult.message)
                }
            }
        }
    }

    /**
     * Suspends until AuthResultCallback resumes the continuation; if the callback never fires, the
     * coroutine stays suspended.
     */
    private suspend fun awaitAuthorization(activity: Activity): AuthResult = suspendCoroutine { continuation ->
        val authApi = ServiceRegistry.getService(AuthApi::class.java, "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAccountApi")
        val regionScopes = AccountService.scopeMap[RegionService.getCurrentRegion().code]
        val defaultScopes = DefaultScopes.defaultScopes
        // Scopes configured for the current region win; a region with no entry uses the default
        // scopes.
        val scopes = regionScopes ?: defaultScopes
        val shopCreatorData = z().officialShopCreatorData
        // business scopes are only requested when the shop creator data allows them
        authApi.authorize(
            activity,
            if (shopCreatorData?.isTt4bAuthSupported == true) scopes + AccountService.extraScope
            else scopes - AccountService.extraScope,
            AuthResultCallback(continuation)
        )
    }

    /**
     * Returns null when the user info has no data, when openId is empty, or when anything other
     * than cancellation throws.
     * A non-zero user info code is returned as a result carrying that code, with no verify
     * response, so startLink still reaches its error branches.
     */
    private suspend fun fetchTTInfoAndVerifiedData(
        authCode: String, codeVerify: String
    ): LinkAccountVerifyResult? {
        return try {
            val linkedR = apiProviderHolder.get().getTtUserInfo(authCode, codeVerify)

            // A null code counts as -1, so a response without a code also returns early as an
            // error result carrying -1.
            if ((linkedR.code ?: -1) != 0) {
                return LinkAccountVerifyResult(
                    linkedR.code ?: -1, linkedR.message, null, null, authCode
                )
            }

            val ttData: TTUserInfo = linkedR.data ?: return null

            if (TextUtils.isEmpty(ttData.openId)) return null

            // openId is non-empty here because of the check above.
            val response = apiProviderHolder.get().verifyCreatorAvailability(
                ttData.openId!!, CreatorRole.OFFICIAL
            )

            // A null verify code becomes -1. Data may be null; startLink treats code 0 with null
            // data as the default error.
            LinkAccountVerifyResult(
                response.code ?: -1,
                response.message,
                response.data,
                ttData,
                authCode
            )
        } catch (t: CancellationException) {
            // Cancellation is rethrown so a cancelled launch ends instead of being turned into a
            // null result.
            throw t
        } catch (t: Throwable) {
            CompatHelper.logPlain("OfficialVerifyViewModel", "exception $t")
            null
        }
    }

    fun bindOrgAccount(creatorName: String?, newShopName: String?) {
        CompatHelper.logPlain("OfficialAccountViewModel", "bindOrgAccount")
        W { state ->
            if (state.status == LinkStatus.LOADING) return@W
            setState { copy(status = LinkStatus.LOADING, error = null) }
            r().launch(ExecutorDispatchers.mainDispatcher) {
                // bindToken is the one stored by onEvent; it is null if no creation event arrived.
                val response = apiProviderHolder.get().bindOrgAccount(creatorName = creatorName, newShopName = newShopName, bindToken = state.bindToken)
                if (response.code == 0) {
                    setState { copy(status = LinkStatus.PAGE_SUCCESS) }
                } else {
                    showLinkResult(response.code, response.message)
                }
            }
        }
    }

    fun rebindOrgAccount() {
        CompatHelper.logPlain("OfficialAccountViewModel", "bindOrgAccount")
        W { state ->
            if (state.status == LinkStatus.LOADING) return@W
            setState { copy(status = LinkStatus.LOADING, error = null) }
            r().launch(ExecutorDispatchers.mainDispatcher) {
                // Sends the stored bind token positionally with the two other arguments null.
                val response = apiProviderHolder.get().bindOrgAccount(state.bindToken, null, null)
                if (response.code == 0) {
                    setState { copy(status = LinkStatus.PAGE_SUCCESS) }
                } else {
                    showLinkResult(response.code, response.message)
                }
            }
        }
    }

    fun switchOfficialCreator(oecId: String) {
        // The tip report fires before the LOADING guard, so it is sent even when the switch itself
        // is skipped.
        reportTipAction()
        W {
            if (it.status == LinkStatus.LOADING) return@W
            setState { copy(status = LinkStatus.LOADING, error = null) }
            r().launch(ExecutorDispatchers.mainDispatcher) {
                val response = apiProviderHolder.get().unbindShopCreator(oecId)
                if (response.code == 0) {
                    // On success the creator list is emptied first, then the page returns to
                    // PAGE_SUCCESS.
                    resetShopCreator()
                    setState { copy(status = LinkStatus.PAGE_SUCCESS) }
                } else {
                    showLinkResult(response.code, response.message)
                }
            }
        }
    }

    /**
     * Direct call for callers that handle the response themselves; the state is not touched.
     */
    suspend fun unbindShopCreator(oecId: String): BaseResponse<UnbindShopCreatorData> {
        return apiProviderHolder.get().unbindShopCreator(oecId)
    }

    fun verifyOrgAccounts(creatorName: String, userInfo: TTUserInfo?) {
        // A null userInfo fails at once with code -1 and no request; otherwise only creatorName is
        // sent.
        if (userInfo == null) {
            showLinkResult(null, "username error!")
            return
        }
        CompatHelper.logPlain("OfficialAccountViewModel", "verifyOrgAccounts")
        W {
            if (it.status == LinkStatus.LOADING) return@W
            setState { copy(status = LinkStatus.LOADING, error = null) }
            r().launch(ExecutorDispatchers.mainDispatcher) {
                val response = apiProviderHolder.get().verifyOrgAccount(creatorName)
                if (response.code == 0) {
                    // The status field is written before the state change, so observers reacting
                    // to PAGE_SUCCESS read the new result.
                    status = resolveVerifyStatus(response.data)
                    setState { copy(status = LinkStatus.PAGE_SUCCESS) }
                } else {
                    showLinkResult(response.code, response.message)
                }
            }
        }
    }

    fun loadOfficialAccountAction() {
        W { state ->
            if (state.status == LinkStatus.LOADING) return@W
            setState { copy(status = LinkStatus.LOADING, error = null) }
            // Same request and outcomes as fetchOfficialAccountData, without the log line.
            r().launch(ExecutorDispatchers.mainDispatcher) {
                val response = apiProviderHolder.get().getShopCreators()
                if (response.code == 0) {
                    setState { copy(status = LinkStatus.PAGE_SUCCESS, officialShopCreatorData = response.data) }
                } else {
                    showLinkResult(response.code, response.message)
                }
            }
        }
    }

    fun fetchCommonData() {
        // Any Throwable, cancellation included, ends in FAIL with "exception error".
        r().launch(ExecutorDispatchers.mainDispatcher) {
            try {
                var isInit = true
                // step one
                val initData = ServiceRegistry.getService(UserService::class.java, "com/selralin/seller/business/user/service/IUserService").getCachedCommonData(false)
                // Cached data is stored whenever present. Only an active seller stops here; for
                // example, a pending seller or no cache leads to the second call with refresh
                // true.
                if (initData != null) {
                    if (initData.seller?.status == GlobalSellerStatus.GLOBAL_SELLER_ACTIVE.value) {
                        isInit = false
                    }
                    setState { copy(appCommonData = initData) }
                }

                if (isInit) {
                    // step two
                    val data = ServiceRegistry.getService(UserService::class.java, "com/selralin/seller/business/user/service/IUserService").getCachedCommonData(true)
                    if (data != null) {
                        setState { copy(appCommonData = data) }
                    } else {
                        // The second call returning null reports FAIL through showLinkResult.
                        showLinkResult(message = "data fetch failed")
                    }
                }
            } catch (e: Throwable) {
                setState { copy(status = LinkStatus.FAIL, error = NewLinkAccountError(-1, "exception error")) }
            }
        }
    }

    suspend fun getSkipTrialPeriod(): BaseResponse<SkipC2BTrialPeriodData> {
        return apiProviderHolder.get().skipTrialPeriod()
    }

    fun silentRequestPrecheck() {
        // Runs on the IO dispatcher. The report is sent only when common data returns code 0 with
        // non-null data.
        r().launch(ExecutorDispatchers.ioDispatcher) {
            try {
                val response = apiProviderHolder.get().getAppCommonData(false)
                val data = response.data
                if (response.code == 0 && data != null) {
                    val domain = domainMap[ServiceRegistry.getService(RegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").getCurrentRegion().code]
                    // The host comes from domainMap for the current region code; for example, a
                    // German region uses the Europe domain plus this path.
                    val url = "https://" + (domain ?: "api.sellerhub.example") + "/passport/org/account/precheck"
                    val appId = ServiceRegistry.getService(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").appIdInt
                    // Missing seller or global seller ids are sent as empty strings.
                    val sellerId = UserService.getCachedCommonData(false)?.seller?.sellerId ?: ""
                    val globalSellerId = UserService.getCachedCommonData(false)?.globalSeller?.globalSellerId ?: ""
                    apiProviderHolder.get().reportBizEvent(url, appId, globalSellerId, "tts_global_seller", sellerId, "tts_seller")
                }
            } catch (e: Exception) {
                // failures are ignored
            }
        }
    }

    companion object {
        /**
         * Event name sent by the creation web page; onEvent handles it.
         */
        const val ORG_ACCOUNT_CREATE_SUC = "org_account_create_success"

        /**
         * Dispatched by onEvent once it has handled a creation event.
         */
        const val ORG_ACCOUNT_CREATE_SUC_PROCESSED = "org_account_create_success_processed"

        /**
         * Starting value of the verify status string.
         */
        const val Def = "status_def"
    }

    private fun VerifyOrgAccountData.allChecksPassed(): Boolean {
        // checkResults null or empty counts as passed. Any check whose isPass is false or null
        // fails, because all returns false and false != false is false.
        return checkResults?.all { it.isPass == true } != false
    }

    /**
     * Worked cases: null data gives verify_passed; all checks passing but isShopNameMatch null or
     * false gives verify_shop_name_failed; one failing check gives verify_failed whatever the name
     * match.
     */
    internal fun resolveVerifyStatus(verifyOrgAccountData: VerifyOrgAccountData?): String {
        if (verifyOrgAccountData == null) return "verify_passed"
        return if (verifyOrgAccountData.allChecksPassed()) {
            if (verifyOrgAccountData.isShopNameMatch != true) {
                "verify_shop_name_failed"
            } else "verify_passed"
        } else {
            "verify_failed"
        }
    }

}
