/*
 * Drives a login screen from one activity-scoped view model: the intent picks the starting page,
 * and each page change swaps the fragment shown. The loading flag shows or hides a single loading
 * dialog. The async login result either resets the state or leaves the screen, through a redirect
 * link or an OK result. A bus event and each region choice also reset or refill the same view
 * model state, so every path here reads and writes that one shared object.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.login

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import account.model.Account as AccountInfo
import com.bytedance.assem.arch.core.AssemActivityUtils
import assem.viewmodel.createAssemVMLazy
import torravan.AssemConfigs
import torravan.AssemScope2 as AssemScope
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.account.impl.business.seller_plus.login.fragment.TokoLoginFragmentContainer
import com.selralin.seller.business.account.impl.business.seller_plus.login.vm.LoginTokoBindingViewModel
import app.account.country.CountryCode
import kotlinx.coroutines.Dispatchers
import app.registry.ServiceRegistry
import login.LoginType
import loginstate.PageType as LoginPageType
import loginstate.PageState as LoginPageWrapper
import loginstate.LoginViewModelState
import app.region2.CountryModel
import app.resources.ViewIds
import router.RouteNavigator
import app.activity.ActivityTracker
import ui.touch.TransactionHelper
import app.user.IRegionService
import app.verify3.InstanceHolder

class TokoRegisterLoginControlAssem : UIContentAssem() {
    /**
     * Requested at activity scope under a key built from the view model class name, with
     * createInitialState supplying the first state.
     */
    private val vm: LoginTokoBindingViewModel by this.createAssemVMLazy(
        AssemVMHelper.viewModelClass(this, LoginTokoBindingViewModel::class),
        AssemScope.ActivityScope,
        AssemConfigs.shared,
        { "assem_" + LoginTokoBindingViewModel::class.java.name },
        { createInitialState() },
        null,
        true
    )

    /**
     * An intent without extras yields scene 0, so the page is Login with inner page "default";
     * with no activity at all the same defaults apply.
     */
    private fun createInitialState(): LoginViewModelState {
        val activity = AssemActivityUtils.getActivity(this)
        // scenes 1 and 3 open the register page, everything else the login page
        val loginPageType = when (activity?.intent?.getIntExtra("extra_login_scene", 0) ?: 0) {
            1, 3 -> LoginPageType.Register
            else -> LoginPageType.Login
        }
        val innerPage = activity?.intent?.getStringExtra("extra_login_inner_page") ?: "default"
        return LoginViewModelState(
            currentPage = LoginPageWrapper(
                loginPageType, innerPage
            )
        )
    }

    override fun onViewCreated(view: View) {
        // Throws if the assem is not attached to an activity, so this must only run once it is.
        val activity = AssemActivityUtils.getActivity(this)!!

        selectSubscribe(vm, LoginViewModelState::currentPage) { page ->
            showPageForState(activity, page)
        }

        // Created once here and reused by every later loading update, so show and dismiss act on
        // the same dialog.
        val dialog = createLoginDialog(activity)

        // A failure clears the state, a loading result sets the loading flag again, and a success
        // clears the state before leaving the screen.
        vm.asyncSubscribe(
            LoginViewModelState::loginResult,
            this,
            onFail = ::onLoginError,
            onLoading = ::requestLoginRetry,
            onSuccess = { result -> onLoginSuccess(activity, result) }
        )

        // Handles InstanceHolder events only while at least STARTED, on the main dispatcher, and
        // each one clears the view model state.
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
            this,
            InstanceHolder::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { event: InstanceHolder -> onLoginEvent(event) }
        selectSubscribe(vm, LoginViewModelState::loading) { loading ->
            updateLoadingState(dialog, loading)
        }
        vm.observeSelectRegion(this) { selected: CountryModel? ->
            val region = selected ?: return@observeSelectRegion
            // The typed inputs are emptied so values entered for the old region are not kept.
            vm.setAccountInput("")
            vm.setSecondaryInput("")
            vm.setPhoneInput("")
            vm.setRegionType(LoginType.LOGIN_WITH_CODE)
            // Matching ignores case, so region "id" picks the code whose countryCode2 is "ID"; an
            // unknown region falls back to the default code.
            vm.setCountryCode(CountryCode.all.firstOrNull { code -> code.countryCode2.equals(region.region, true) }
                ?: CountryCode.default)

            // The region service is told the same region after the local state is set.
            ServiceRegistry.getService(
                IRegionService::class.java,
                "com/selralin/seller/business/user/service/IRegionService"
            ).selectRegion(region.region)
        }
    }

    /**
     * If the hook's before call reports interception, the dialog is not shown and after is called
     * with false; otherwise show runs and after is called with true.
     */
    private fun showLoadingDialog(dialog: MuxLoadingDialog, info: CodePointInfo) {
        val invoker = HookInvoker()
        val args = arrayOf<Any?>()
        val callback = HookCallback(false, "()V", info)
        if (invoker.before(
                300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
                "void", callback
            ).isIntercepted()
        ) {
            invoker.after(
                null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
                callback, false
            )
            return
        }
        dialog.show()
        invoker.after(
            null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
            callback, true
        )
    }

    /**
     * True shows the dialog through the hook wrapper; false dismisses it directly.
     */
    private fun updateLoadingState(dialog: MuxLoadingDialog, loading: Boolean) {
        if (loading) {
            showLoadingDialog(
                dialog,
                CodePointInfo(
                    "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoEoNL05oyGODqK00NZ/AisI2aRvo7V+l15toZ/e+Gig/olyTAi+kIHz01LmLSc59w==",
                    null
                )
            )
        } else {
            dialog.dismiss()
        }
    }

    private fun onLoginEvent(it: InstanceHolder) {
        vm.clearState()
    }

    private fun createLoginDialog(activity: Activity): MuxLoadingDialog {
        return MuxLoadingDialog(activity)
    }

    /**
     * The state is cleared first so the result is not handled again.
     */
    private fun onLoginSuccess(activity: FragmentActivity, result: AccountInfo?) {
        vm.clearState()
        // A missing extras bundle or missing key both give an empty string, which selects the
        // finish-with-result branch.
        val redirectUrl = activity.intent.extras?.getString("redirect_applink") ?: ""
        if (redirectUrl.isNotEmpty()) {
            activity.startPageWithUrl(redirectUrl)
            activity.trackAfterJump()
        } else {
            activity.finishWithResult()
        }
    }

    private fun requestLoginRetry() {
        vm.setLoadingFlag()
    }

    private fun onLoginError(it: Throwable) {
        vm.clearState()
    }

    // The login screen closes once the redirect page is started.
    private fun Activity.trackAfterJump() {
        finish()
    }

    /**
     * RESULT_OK is set before finishing so the caller receives it.
     */
    private fun FragmentActivity.finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun FragmentActivity.startPageWithUrl(url: String) {
        RouteNavigator.open(this, url)
    }

    /**
     * Each time the page becomes Login, the fragment in the container is replaced with a new
     * TokoLoginFragmentContainer.
     */
    private fun showPageForState(activity: FragmentActivity, page: LoginPageWrapper) {
        when (page.type) {
            LoginPageType.Login -> TransactionHelper.prepare(activity.supportFragmentManager.beginTransaction())
                .replace(
                    ViewIds.fragmentContainer,
                    TokoLoginFragmentContainer()
                )
                .commit()
            LoginPageType.Register -> {

            }

        }
    }
}
