package com.selralin.seller.business.account.impl.business

import assem.viewmodel.createAssemVMLazy
import app.resources.ViewIds
import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.registry.ServiceRegistry
import torravan.AssemConfigs
import torravan.AssemScope2 as AssemScope
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.account.impl.business.login.LoginFragmentContainer
import com.selralin.seller.business.account.impl.business.login.LoginViewModel
import com.selralin.seller.business.account.impl.business.register.RegisterFragmentContainer
import account.login2.MainRouter
import app.settings2.SettingsFlag
import kotlinx.coroutines.Dispatchers
import app.verify3.InstanceHolder as EventBusInstanceHolder
import com.bytedance.assem.arch.core.AssemActivityUtils
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import loginstate.PageType as LoginPageType
import loginstate.PageState as LoginPageWrapper
import loginstate.LoginViewModelState
import login.LoginType
import app.account.country.CountryCode
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import app.user.IRegionService
import ui.touch.TransactionHelper

class RegisterLoginControlAssem : UIContentAssem() {

    /**
     * The key is built from the view-model class name, so every assem resolved to the same owner
     * shares one LoginViewModel.
     */
    private val vm: LoginViewModel by this.createAssemVMLazy(
        AssemVMHelper.viewModelClass(this, LoginViewModel::class),
        AssemScope.ActivityScope,
        AssemConfigs.shared,
        { "assem_" + LoginViewModel::class.java.name },
        { createInitialState() },
        null,
        true
    )

    override fun onInitialize() {
        super.onInitialize()

        val regionService = ServiceRegistry.getService(
            IRegionService::class.java,
            "com/selralin/seller/business/user/service/IRegionService"
        )
        // Seeds the region service from the view model's state before any view exists. Later
        // changes arrive through observeSelectRegion.
        regionService.selectRegion(vm.regionState.value.region)
    }

    override fun onViewCreated(view: View) {
        // Throws if the assem is not attached to an activity. Everything below needs it for
        // dialogs, fragments and navigation.
        val activity = AssemActivityUtils.getActivity(this)!!

        // One dialog instance is reused for every loading toggle, so dismiss() always closes the
        // one that was shown.
        val loadingDialog = MuxLoadingDialog(activity)

        if (SettingsFlag.isEnabled()) {
            selectSubscribe(vm, LoginViewModelState::currentPage) { targetPageWrapper ->
                showLoginPageWithBackStack(activity, targetPageWrapper)
            }
        } else {
            selectSubscribe(vm, LoginViewModelState::currentPage) { targetPageWrapper ->
                showLoginPage(activity, targetPageWrapper)
            }
        }

        vm.asyncSubscribe(
            LoginViewModelState::loginResult,
            this,
            onFail = {
                vm.resetState()
            },
            onLoading = {
                vm.setLoading()
            },
            onSuccess = {
                if (vm.currentState.currentPage.type == LoginPageType.Register) {
                    // The pending flag is reported only for a successful Register with a non-null
                    // flag. Login successes never report it.
                    vm.pendingFlag?.let {
                        vm.reportPendingFlag()
                    }
                }

                // 重新设置状态
                vm.resetState()
                MainRouter.openHome(activity)
                activity.finish()
            }
        )

        // Resets only while the lifecycle is at least STARTED, and runs on the main thread without
        // re-dispatch when already there.
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                EventBusInstanceHolder::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { _: EventBusInstanceHolder ->
                vm.resetState()
            }

        selectSubscribe(vm, LoginViewModelState::loading) { loading ->
            if (loading) {
                showLoadingDialog(
                    loadingDialog,
                    CodePointInfo(
                        "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoEJNLY8tSe0DIKuxFHHoZ9kUO6FW7hVnYmb",
                        null
                    )
                )
            } else {
                loadingDialog.dismiss()
            }
        }

        vm.observeSelectRegion(this) { region ->
            vm.updateEmailText("")
            vm.setTrimmedText("")
            vm.setStatusText("")
            vm.updateTypeState(LoginType.LOGIN_WITH_CODE)
            vm.selectCountryCode(
                CountryCode.all.firstOrNull {
                    it.countryCode2.equals(region.region, ignoreCase = true)
                } ?: CountryCode.default
            )
            val regionService = ServiceRegistry.getService(
                IRegionService::class.java,
                "com/selralin/seller/business/user/service/IRegionService"
            )
            // Keeps the region service in step with the region the view model selected.
            regionService.selectRegion(region.region)
        }
    }

    private fun createInitialState(): LoginViewModelState {
        val activity: Activity? = AssemActivityUtils.getActivity(this)
        // No activity, no intent or no extra all give scene 0, which opens Login.
        val scene = activity?.intent?.getIntExtra("extra_login_scene", 0) ?: 0
        // Scenes 1 and 3 open the register page, every other scene the login page
        val pageType = when (scene) {
            1 -> LoginPageType.Register
            2 -> LoginPageType.Login
            3 -> LoginPageType.Register
            else -> LoginPageType.Login
        }
        val innerPage = activity?.intent?.getStringExtra("extra_login_inner_page") ?: "default"
        // With the flag on, the first page is Register whatever the scene. The scene-derived
        // pageType is used only when the flag is off.
        return if (SettingsFlag.isEnabled()) {
            LoginViewModelState(currentPage = LoginPageWrapper(LoginPageType.Register))
        } else {
            LoginViewModelState(currentPage = LoginPageWrapper(pageType, innerPage))
        }
    }

    // The show() call goes through the instrumentation hook, which may intercept it
    private fun showLoadingDialog(dialog: MuxLoadingDialog, info: CodePointInfo) {
        val invoker = HookInvoker()
        val args = arrayOf<Any?>()
        val callback = HookCallback(false, "()V", info)
        // When the hook intercepts, show() is skipped. after() still runs, with false to report
        // that the call did not happen.
        if (invoker.before(
                300000,
                "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog",
                "show",
                dialog,
                args,
                "void",
                callback
            ).isIntercepted()
        ) {
            invoker.after(
                null,
                300000,
                "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog",
                "show",
                dialog,
                args,
                callback,
                false
            )
            return
        }
        dialog.show()
        // Reached only after show() ran, so after() is told true.
        invoker.after(
            null,
            300000,
            "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog",
            "show",
            dialog,
            args,
            callback,
            true
        )
    }

    /**
     * With the back-stack flag on, Register is always the root: popping everything inclusive
     * empties the stack first. Login is pushed on top, so Back from Login returns to Register.
     * Wrappers already marked handled are skipped, so a re-emitted page does not stack a second
     * fragment.
     */
    private fun showLoginPageWithBackStack(activity: FragmentActivity, wrapper: LoginPageWrapper) {
        if (!wrapper.isHandled) {
            when (wrapper.type) {
                LoginPageType.Register -> {
                    // pop the record of login page first
                    activity.supportFragmentManager.popBackStackImmediate(
                        null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                    TransactionHelper.prepare(activity.supportFragmentManager.beginTransaction()).replace(
                        ViewIds.fragmentContainer, RegisterFragmentContainer()
                    )
                        .commit()
                }

                LoginPageType.Login -> {
                    TransactionHelper.prepare(activity.supportFragmentManager.beginTransaction()).replace(
                        ViewIds.fragmentContainer, LoginFragmentContainer()
                    )
                        .addToBackStack(null)
                        .commit()
                }
            }
        }
    }

    /**
     * Without the back-stack flag, each page simply replaces the container and nothing is added to
     * the back stack.
     */
    private fun showLoginPage(activity: FragmentActivity, wrapper: LoginPageWrapper) {
        when (wrapper.type) {
            LoginPageType.Login -> {
                TransactionHelper.prepare(activity.supportFragmentManager.beginTransaction()).replace(
                    ViewIds.fragmentContainer, LoginFragmentContainer()
                )
                    .commit()
            }
            LoginPageType.Register -> {
                TransactionHelper.prepare(activity.supportFragmentManager.beginTransaction()).replace(
                    ViewIds.fragmentContainer, RegisterFragmentContainer()
                )
                    .commit()
            }
        }
    }
}
