/*
 * Drives a seller account-binding flow by holding a BindingUiState and changing it only through
 * changeState, which applies each reducer on the main dispatcher. onBindButtonClick checks login,
 * then getTiktokSellerData sorts the shop by its common data. For an active shop,
 * getShopBindingInfo picks the page from the consolidation status through handleProcessStatus. On
 * a separate path, loginWithTokoForSellerBinding stores an auth code and verifier, and
 * getTokoProfile then passes authCode and codeVerifier to fetchIntegrationProfile. The remaining
 * entry points hand work to coroutine objects, route to another screen or cancel the binding.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik

import android.app.Activity
import android.os.Bundle
import resources.CountryNameRes
import com.selralin.seller.business.account.service.IAccountService
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import assem.viewmodel.Uninitialized
import evrovik.TokoBindingPageInfo as BindingPageInfo
import evrovik.TokoBindingState as BindingUiState
import evrovik.TokoToastData as ToastData
import accountlinking.AccountBindingResult
import com.bytedance.assem.arch.viewModel.AssemViewModel
import repository.ViewModelDelegates
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import router.RouteNavigator
import enums.ProcessStatus
import scheme.SchemeUriBuilder
import app.weldalor.repo.BindingPurpose
import app.weldalor.repo.SellerBindingApi
import app.weldalor.repo.WeldaLorRepository
import orbu.state.ShopStatus
import account.twosv.ThirdPartyAuthConfig
import app.toast.MuxToast

class TokoBindingViewModel : AssemViewModel<BindingUiState>() {
    /**
     * Every repository call below goes through repository.get() rather than holding the repository
     * itself.
     */
    private val repository by ViewModelDelegates.repository(
        this,
        WeldaLorRepository::class
    )

    /**
     * The starting state is a default-constructed BindingUiState, so each field begins at its
     * declared default.
     */
    override fun q(): BindingUiState {
        return BindingUiState()
    }

    // State updates are always applied from the main dispatcher.
    private fun changeState(reducer: BindingUiState.() -> BindingUiState) {
        // The reducer runs in a newly launched coroutine, so callers must not expect the state to
        // have changed when changeState returns.
        r().launch(ExecutorDispatchers.getMainDispatcher()) {
            setState(reducer)
        }
    }

    fun showLoading() {
        changeState {
            copy(showOverlayLoading = true)
        }
    }

    /**
     * The flag is wrapped in ToastData and set as showToast. The error paths of the seller-data
     * and consolidation fetches both pass true.
     */
    fun setFinishState(shouldFinish: Boolean) {
        changeState {
            copy(showToast = ToastData(shouldFinish))
        }
    }

    fun hideLoading() {
        changeState {
            copy(showOverlayLoading = false)
        }
    }

    /**
     * allowBackPressed defaults to true. Most pages opened from fetch results pass false.
     */
    fun switchFragment(
        fragmentType: BindingState,
        addAnimation: Boolean,
        allowBackPressed: Boolean = true
    ) {
        changeState {
            copy(
                currentPage = BindingPageInfo(
                    fragmentType = fragmentType,
                    addAnimation = addAnimation,
                    allowBackPressed = allowBackPressed
                )
            )
        }
    }

    /**
     * Clears the profile result back to Uninitialized and returns to the Unbound page with
     * animation and back navigation allowed.
     */
    fun resetBinding() {
        changeState {
            copy(
                tokopediaSellerData = Uninitialized,
                currentPage = BindingPageInfo(BindingState.Unbound, true, true)
            )
        }
    }

    fun loginWithTokoForFastOnboarding(activity: Activity) {
        r().launch(ExecutorDispatchers.getMainDispatcher()) {
            // The returned pair carries the code verifier in first. Its second holds success,
            // authCode and errorMessage.
            val tokoAuthInfo = repository.get().requestAuthCode(
                activity,
                BindingPurpose.FastOnboarding
            )
            val schema = "//weldalor/toko_fast_onboard"
            if (tokoAuthInfo.second.success) {
                RouteNavigator.open(SchemeUriBuilder.buildTtsellerUri(schema)) {
                    val bundle = Bundle().also {
                        // A null auth code is passed on as an empty string instead of being left
                        // out of the bundle.
                        it.putString("auth_code", tokoAuthInfo.second.authCode ?: "")
                        it.putString("code_verifier", tokoAuthInfo.first)
                    }
                    withParam(bundle)
                }
            } else {
                // An error message listed in cancelReasons ends the flow silently, with no toast.
                if (ThirdPartyAuthConfig.cancelReasons.contains(
                        tokoAuthInfo.second.errorMessage
                    )
                ) {
                    return@launch
                }

                // Any other failure shows a toast with the string from CountryNameRes.resId, read
                // through the app context provider.
                MuxToast.showApp(
                    ServiceRegistry.get(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).context.getString(CountryNameRes.resId)
                )
            }
        }
    }

    fun loginWithTokoForSellerBinding(activity: Activity) {
        r().launch(ExecutorDispatchers.getMainDispatcher()) {
            val tokoAuthInfo = repository.get().requestAuthCode(activity, BindingPurpose.SellerBinding)
            if (tokoAuthInfo.second.success) {
                // The code and verifier are kept in state because getTokoProfile sends authCode
                // and codeVerifier with its request next.
                changeState {
                    copy(
                        authCode = tokoAuthInfo.second.authCode,
                        codeVerifier = tokoAuthInfo.first
                    )
                }
                getTokoProfile()
            } else {
                // The auth failure is shown through tokopediaSellerData, the same field the profile fetch
                // fills, so the UI handles both failures in one place.
                changeState {
                    copy(tokopediaSellerData = ErrorState(Throwable(tokoAuthInfo.second.errorMessage)))
                }
            }
        }
    }

    /**
     * Maps each binding result to a page. Every branch animates, and all but
     * FAILED_ACCOUNT_BOUNDED disable back navigation.
     */
    fun handleBindStatus(status: AccountBindingResult) {
        when (status) {
            AccountBindingResult.SUCCESS_ACCOUNT_BOUNDED -> {
                switchFragment(BindingState.Migrated, true, false)
            }

            AccountBindingResult.ERROR_ACCOUNT_HAS_BOUNDED -> {
                switchFragment(BindingState.ErrorAccountBounded(false), true, false)
            }

            AccountBindingResult.FAILED_ACCOUNT_BOUNDED -> {
                switchFragment(BindingState.Success, true)
            }
        }
    }

    fun startBinding(activity: Activity?) {
        // The overlay loading is shown before LogoutCoroutine starts, and the coroutine receives
        // this view model along with the activity.
        showLoading()
        r().launch(ExecutorDispatchers.getMainDispatcher(), block = LogoutCoroutine(activity, this))
    }

    /**
     * Unlike startBinding, no loading overlay is shown before this coroutine runs.
     */
    fun startAccountMigration(activity: Activity?) {
        r().launch(ExecutorDispatchers.getMainDispatcher(), block = LogoutAndGoToCylaVikCoroutine(activity))
    }

    fun unbindAccount() {
        r().launch(ExecutorDispatchers.getMainDispatcher()) {
            changeState {
                copy(unbindResult = LoadingState())
            }
            // This counts as a failure when error is set or when response code is not 0. A null
            // response also fails, since null is not 0: with both values null, the state becomes
            // ErrorState(Throwable()).
            val (response, error) = repository.get().cancelBinding()
            if (error != null || response?.code != 0) {
                changeState {
                    copy(unbindResult = ErrorState(error ?: Throwable()))
                }
            } else {
                changeState {
                    copy(unbindResult = SuccessState(Any()))
                }
            }
        }
    }

    fun onBindButtonClick() {
        // Reads the current value of the auth status flow once and does not keep observing it.
        val isLoggedIn = ServiceRegistry.get(
            IAccountService::class.java,
            "com/selralin/seller/business/account/service/IAccountService"
        ).getAuthStatusFlow().value.hasLogin
        if (!isLoggedIn) {
            switchFragment(BindingState.Restricted, false)
        } else {
            // Each callback except shopActive hides the loading overlay itself. shopActive leaves
            // it showing until getShopBindingInfo finishes.
            showLoading()
            getTiktokSellerData(
                shopActive = {
                    getShopBindingInfo()
                },
                shopDeActive = {
                    hideLoading()
                    switchFragment(BindingState.Unlinked, false, false)
                },
                shopInEligible = {
                    hideLoading()
                    switchFragment(BindingState.Failure, false, false)
                },
                subAccount = {
                    hideLoading()
                    switchFragment(BindingState.Expired, false, false)
                },
                onError = {
                    hideLoading()
                    setFinishState(true)
                }
            )
        }
    }

    fun startTokoLogin(activity: Activity?) {
        r().launch(ExecutorDispatchers.getMainDispatcher(), block = GoToLoginPageCoroutine(activity))
    }

    fun getTiktokSellerData(
        shopActive: () -> Unit,
        shopDeActive: () -> Unit,
        shopInEligible: () -> Unit,
        subAccount: () -> Unit,
        onError: () -> Unit
    ) {
        r().launch(ExecutorDispatchers.getMainDispatcher()) {
            val appCommonData = repository.get().fetchCommonData()
            // A null fetch result marks tiktokSellerData as failed and calls onError only. None of the
            // shop callbacks runs.
            if (appCommonData == null) {
                changeState { copy(tiktokSellerData = ErrorState(Exception())) }
                onError()
                return@launch
            }
            // A null isSubAccount counts as false. The sub-account check runs before any shop
            // status check and changes no state.
            if(appCommonData.isSubAccount==true){
                subAccount()
                return@launch
            }
            // Both status and region must match. An active shop with region "id" passes, while an
            // active shop in any other region falls to shopInEligible. A null seller fails both
            // checks and also ends in shopInEligible.
            if (appCommonData.seller?.shopStatus == ShopStatus.SHOP_ACTIVE &&
                appCommonData.seller?.shopRegion.equals("ID", ignoreCase = true)
            ) {
                changeState { copy(tiktokSellerData = SuccessState(appCommonData.seller)) }
                shopActive.invoke()
            } else if (appCommonData.seller?.shopStatus == ShopStatus.SHOP_DEACTIVATED) {
                shopDeActive.invoke()
            } else {
                shopInEligible.invoke()
            }
        }
    }

    // Picks the page to open for the consolidation status of the shop.
    private fun ProcessStatus.handleProcessStatus(
        launchBenefit: () -> Unit,
        launchMigrationConfirmation: () -> Unit,
        launchAlreadyBinded: () -> Unit,
        launchIneligibleAccount: () -> Unit
    ) {
        // Each listed status opens exactly one page. A status not listed here opens no page.
        when (this) {
            ProcessStatus.StatusDefault -> {
                launchBenefit()
            }
            ProcessStatus.BindedPlus,
            ProcessStatus.Binded,
            ProcessStatus.OnboardedPlus,
            ProcessStatus.Onboarded,
            ProcessStatus.IntegrationEntered -> {
                launchMigrationConfirmation()
            }
            ProcessStatus.IntegrationStarted,
            ProcessStatus.IntegrationAcked,
            ProcessStatus.IntegrationCompleted,
            ProcessStatus.Verified,
            ProcessStatus.Finished -> {
                launchAlreadyBinded()
            }
            ProcessStatus.Onboarding,
            ProcessStatus.OnboardingPlus -> {
                launchIneligibleAccount()
            }
        }
    }

    private fun getShopBindingInfo() {
        r().launch(ExecutorDispatchers.getMainDispatcher()) {
            val shopBindingInfo = repository.get().fetchConsolidationStatus()
            val response = shopBindingInfo.first
            // With data present but a null processStatus, the safe call skips the page switch
            // entirely, and only hideLoading runs.
            if (response?.data != null) {
                response.data?.processStatus?.handleProcessStatus(
                    launchBenefit = {
                        switchFragment(BindingState.Unbound, false)
                    },
                    launchMigrationConfirmation = {
                        switchFragment(BindingState.Migrated, false, false)
                    },
                    launchAlreadyBinded = {
                        switchFragment(BindingState.ErrorAccountBounded(true), false, false)
                    },
                    launchIneligibleAccount = {
                        switchFragment(BindingState.Failure, false, false)
                    }
                )
            } else {
                // A missing response or missing data sets the finish flag instead of switching
                // pages.
                setFinishState(true)
            }
            // Runs after either branch, which makes this the hide that matches the showLoading in
            // onBindButtonClick on the active-shop path.
            hideLoading()
        }
    }

    fun getTokoProfile() {
        r().launch(ExecutorDispatchers.getMainDispatcher()) {
            changeState {
                copy(tokopediaSellerData = LoadingState())
            }
            // The pair's error part is only consulted when the response or its data is missing.
            val (response, error) = repository.get().fetchIntegrationProfile(
                authCode = z().authCode,
                codeVerifier = z().codeVerifier
            )
            // The result counts as a success only when both the response and its data are
            // non-null.
            if (response != null && response.data != null) {
                changeState {
                    copy(tokopediaSellerData = SuccessState(response.data))
                }
            } else {
                changeState {
                    // When no error came back, a plain Throwable is stored so the UI still
                    // receives an ErrorState.
                    copy(tokopediaSellerData = ErrorState(error ?: Throwable()))
                }
            }
        }
    }
}
