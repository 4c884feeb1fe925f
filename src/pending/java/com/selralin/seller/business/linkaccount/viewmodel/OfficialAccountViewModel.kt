/*
 * Drives the link-official-account screen by holding a state of load status, banner items and
 * creator data, and moving it between INIT, LOADING, success and error through posted state
 * actions. Loads run as job objects, given this view model, on a background dispatcher. Linking
 * authorizes through the account API and waits for the callback. It then fetches user info with
 * the returned auth code and verifies that user by id, mapping the result code to success, tips or
 * error actions. The fetch and refresh entry points do nothing while status is LOADING, while
 * startLink and updateStatus set LOADING without checking.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import logging.Logger2 as Logger
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.service.ServiceHolder
import com.bytedance.assem.arch.service.assemService
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.error.ErrorInfoFactory
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.IAccountApi
import com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.defaultAuthScopes
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import com.bytedance.i18n.magellan.infra.event_sender.node.TrackNode
import com.bytedance.i18n.magellan.infra.event_sender.trackEvent
import com.bytedance.i18n.magellan.infra.utillib.collection.CollectionChecker
import app.registry.ServiceRegistry as ServiceProvider
import com.bytedance.ies.powerlist.coroutine.PowerListDispatchers as PowerDispatchers
import com.selralin.seller.business.account.service.AuthScopeConfig
import com.selralin.seller.business.linkaccount.api.LinkAccountRepository
import com.selralin.seller.business.linkaccount.api.LinkAccountService
import com.selralin.seller.business.linkaccount.event.GlobalSellerStatusEvent
import com.selralin.seller.business.setting.DrasaRioData
import com.selralin.seller.business.user.manager.UserManager
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import seller.GetShopCreatorData
import seller.data.CreatorInviteRequest
import seller.data.RichText
import seller.data.SellerType

class OfficialAccountViewModel : AssemViewModel<OfficialAccountState>() {

    private val mDrasaRioData: DrasaRioData by lazy { DrasaRioDataProvider.instance() }

    /**
     * Filled once in init as card 3, then card 1, then card 2, and handed as-is to the default
     * state's itemList, so that order is the order the state carries.
     */
    private val mItems = mutableListOf<BannerItem>()

    private val mService: ServiceHolder<LinkAccountService> by assemService(this, LinkAccountRepository::class)

    var statusValue = "status_def"

    init {
        // Titles and contents come from string resources of the app context; images come from the
        // settings data, which the lazy delegate creates on this first access.
        val context = ServiceProvider.get(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).getContext()
        mItems.add(
            BannerItem(
            context.getString(R.string.psm_link_account_official_benefit_card3_title),
            context.getString(R.string.psm_link_account_official_benefit_card3_content),
            mDrasaRioData.benefitCard3Images
            )
        )
        mItems.add(
            BannerItem(
            context.getString(R.string.psm_link_account_official_benefit_card1_title),
            context.getString(R.string.psm_link_account_official_benefit_card1_content),
            mDrasaRioData.benefitCard1Images
            )
        )
        mItems.add(
            BannerItem(
            context.getString(R.string.psm_link_account_official_benefit_card2_title),
            context.getString(R.string.psm_link_account_official_benefit_card2_content),
            mDrasaRioData.benefitCard2Images
            )
        )
    }

    override fun defaultState() = OfficialAccountState(
        status = LoadStatus.INIT,
        itemList = mItems
    )

    /**
     * Posts caller-supplied creator data as a success action, with no network request.
     */
    fun initData(initData: GetShopCreatorData) {
        postSetState(SuccessDataAction(initData))
    }

    fun fetchOfficialAccountData() {
        Logger.log(TAG, "fetchOfficialAccountData")
        withState {
            // A second call while a load is running is dropped rather than starting a parallel
            // job.
            if (it.status == LoadStatus.LOADING) {
                return@withState
            }
            postSetState {
                copy(status = LoadStatus.LOADING)
            }
            // The job receives this view model so it can post its own result; the dispatcher keeps
            // the network work off the main thread.
            scope().launch(
                PowerDispatchers.background(),
                block = FetchShopCreatorDataCoroutine(this@OfficialAccountViewModel)
            )
        }
    }

    /**
     * Bridges the callback-style authorize call into a suspend function: the coroutine stays
     * suspended until the AuthCallback resumes the continuation with an AuthResult.
     */
    suspend fun startLinkCoroutine(activity: Activity): AuthResult = suspendCoroutine { continuation ->
        val accountApi = ServiceProvider.get(
            IAccountApi::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAccountApi"
        )
        // Scopes are looked up by the current user's scope key; an unknown key falls back to the
        // default scopes.
        val scopes = AuthScopeConfig.scopeMap()[UserManager.instance().currentScopeKey()] ?: defaultAuthScopes()
        val data = currentState().getShopCreatorData
        // 根据数据决定追加或去掉额外的授权范围
        accountApi.authorize(
            activity,
            if (data?.needExtraScopes == true) {
                scopes + AuthScopeConfig.extraScopes()
            } else {
                scopes - AuthScopeConfig.extraScopes()
            },
            AuthCallback(continuation)
        )
    }

    /**
     * Sets LOADING without the usual in-progress check, so a later fetchOfficialAccountData or
     * fetchByOecId is ignored until a result or error changes the status.
     */
    fun startLink(activity: Activity, trackNode: TrackNode) {
        postSetState {
            copy(status = LoadStatus.LOADING)
        }
        // launchWhenResumed runs the block only while the lifecycle is at least resumed, so the
        // authorization flow suspends whenever the screen goes to the background.
        lifecycleScope.launchWhenResumed {
            val authResult = startLinkCoroutine(activity)
            val authCode = authResult.authCode
            val trackData = authResult.trackData
            // Both values are required for the fetch. If either one is null or empty, the flow
            // ends here with error info -1 and tracks the failed authorization.
            if (authCode.isNullOrEmpty() || trackData.isNullOrEmpty()) {
                postPageError(-1, ErrorInfoFactory.create().toString())
                trackEvent(trackNode, AuthorizedResultTrackAction(authResult))
            } else {
                trackEvent(trackNode) { }
                // Null here means the fetch threw, or the user info had no user id; both cases end
                // as a generic page error.
                val linkResult = fetchTTInfoAndVerifiedData(
                    authCode,
                    trackData
                )
                if (linkResult != null) {
                    showLinkResult(activity, linkResult)
                } else {
                    postPageError()
                }
            }
        }
    }

    /**
     * Code 0 counts as success only with verify data present. After the success action, status
     * returns to INIT, so later loads are not blocked by LOADING.
     */
    private fun showLinkResult(activity: Activity, linkResult: LinkResult) {
        if (linkResult.code == 0) {
            if (linkResult.verifyData == null) {
                postPageError()
            } else {
                val finder = PageFinder.via(activity)
                EventSender.sendEvent(
                    "link_official_account_result",
                    "c48384.d2886",
                    finder
                )
                postSetState(SuccessStatusAction(linkResult))
                resetState()
            }
        } else {
            // Codes 13005015 and 13005016 take the same path: show the tips when verify data has
            // any, or else a verify failure. Any other code shows the tips without a title, or
            // else the error message.
            when {
                linkResult.code == 13005015 -> {
                    CollectionChecker.ifNotEmpty(linkResult.verifyData?.tips, ExceptionTipsAction(this, linkResult))
                        .otherwise(VerifyFailureAction(this, linkResult))
                }
                linkResult.code == 13005016 -> {
                    CollectionChecker.ifNotEmpty(linkResult.verifyData?.tips, ExceptionTipsAction(this, linkResult))
                        .otherwise(VerifyFailureAction(this, linkResult))
                }
                else -> CollectionChecker.ifNotEmpty(linkResult.verifyData?.tips, ExceptionTipsNoTitleAction(this, linkResult))
                    .otherwise(ErrorMessageAction(this, linkResult))
            }
        }
    }

    fun updateStatus() {
        postSetState {
            copy(status = LoadStatus.LOADING)
        }
    }

    /**
     * Uses the same LOADING guard as fetchOfficialAccountData, but runs the unlink job for the
     * given id.
     */
    fun fetchByOecId(oecId: String) {
        withState {
            if (it.status == LoadStatus.LOADING) {
                return@withState
            }
            postSetState {
                copy(status = LoadStatus.LOADING)
            }
            scope().launch(
                PowerDispatchers.background(),
                block = UnlinkShopJob(this@OfficialAccountViewModel, oecId)
            )
        }
    }

    fun refreshSellerStatus() {
        // Starts as false, so a run that launches the pre-check job instead of reading data leaves
        // it false for that job.
        val isLocalSeller = AtomicReference<Boolean?>(false)
        withState { state ->
            val data = state.appCommonData
            if (data == null) {
                if (state.status == LoadStatus.LOADING) {
                    return@withState
                }
                postSetState {
                    copy(status = LoadStatus.LOADING)
                }
                scope().launch(
                    PowerDispatchers.background(),
                    block = StatusPreCheckJob(this@OfficialAccountViewModel, isLocalSeller)
                )
            }
            if (data != null) {
                val sellerType = data.seller?.sellerType
                // Example: sellerType GLOBAL_SELLER_PENDING gives isGlobalSeller true and so
                // isLocalSeller false. Null also gives false, and any other known type gives true.
                val isGlobalSeller = sellerType == SellerType.GLOBAL_SELLER_NEW_CREATE.value ||
                    sellerType == SellerType.GLOBAL_SELLER_PENDING.value ||
                    sellerType == SellerType.GLOBAL_SELLER_REJECTED.value
                // 非全球卖家且类型已知时才为 true
                isLocalSeller.set(!(isGlobalSeller || sellerType == null))
                GlobalSellerStatusEvent.update(isLocalSeller.get() == true)
                // The updated flag is posted on the application-scope event bus, so listeners
                // outside this screen also receive it.
                ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                    .postEvent(GlobalSellerStatusEvent::class.java.name, GlobalSellerStatusEvent, 0L)
            }
        }
    }

    /**
     * Empties the creator list and clears the creator info and status, keeping the rest of the
     * data. If there is no data, null is posted.
     */
    fun clearState() {
        withState { state ->
            val data = state.getShopCreatorData?.copy(
                creatorList = emptyList(),
                creatorInfo = null,
                creatorStatus = null
            )
            postSetState(ShopCreatorStateAction(data))
        }
    }

    private fun resetState() {
        postSetState {
            copy(status = LoadStatus.INIT)
        }
    }

    /**
     * Makes two calls in order: fetch user info with the auth code, then verify the returned user
     * id. A non-zero code from the first call returns a LinkResult right away without verifying.
     */
    suspend fun fetchTTInfoAndVerifiedData(authCode: String, trackData: String?): LinkResult? {
        return try {
            val ttUserInfoResponse = mService.get().fetch(authCode, trackData)
            val ttUserInfoCode = ttUserInfoResponse.getCode()
            // A null code also differs from 0, so it lands here and is reported as -1.
            if (ttUserInfoCode != 0) {
                LinkResult(
                    ttUserInfoCode ?: -1,
                    ttUserInfoResponse.getMessage(),
                    null,
                    null,
                    authCode
                )
            } else {
                val data = ttUserInfoResponse.getData()
                // A missing data object or an empty user id yields null, not a LinkResult.
                if (data != null && !TextUtils.isEmpty(data.userId)) {
                    val getShopCreatorResponse =
                        mService.get().verify(data.userId!!, CreatorInviteRequest.OFFICIAL)
                    val getShopCreatorCode = getShopCreatorResponse.getCode()
                    return LinkResult(
                        getShopCreatorCode ?: -1,
                        getShopCreatorResponse.getMessage(),
                        getShopCreatorResponse.getData(),
                        data,
                        authCode
                    )
                }
                return null
            }
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; every other throwable is
            // logged and turned into null.
            throw ce
        } catch (th: Throwable) {
            Logger.log("OfficialVerifyViewModel", "exception $th")
            null
        }
    }

    /**
     * Defaults to FAIL with no info, message or rich text. Every call also sends the failure
     * tracking event, with a page finder from the nearest activity found.
     */
    private fun postPageError(info: Int? = null, msg: String? = null, text: List<RichText>? = null, statusCode: LoadStatus = LoadStatus.FAIL) {
        // 沿 ContextWrapper 向上查找 Activity
        var context: Context? = ServiceProvider.get(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).getContext()
        var act: AppCompatActivity? = null
        // Unwraps ContextWrapper layers until it reaches an AppCompatActivity. It stops at any
        // other kind of context, and then act stays null.
        while (context != null) {
            if (context is AppCompatActivity) {
                act = context
                break
            } else if (context is ContextWrapper) {
                context = context.baseContext
            } else {
                break
            }
        }
        val finder = PageFinder.via(act)
        EventSender.sendEvent(
            "link_official_account_result",
            "c48384.d83908",
            finder
        )

        postSetState(ErrorStateAction(statusCode, info, msg, text))
    }

    companion object {
        private const val TAG = "OfficialAccountViewModel"
    }
}
