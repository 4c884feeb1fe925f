package com.selralin.seller.business.account.impl.business.password.fragment

import account.login2.MainRouter
import account.model.Account as AccountInfo
import analytics.events.PageEventTracker
import android.os.Bundle
import android.view.View
import app.account.country.PasswordResetEvent
import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import app.login.loginEvent
import app.login2.AuthInfoManager as IAuthInfoManager
import app.resources.ResourceIds
import app.setpassword.SetPasswordPageDataWrapper
import app.setpassword.SetPasswordState
import app.toast.MuxToast
import assem.viewmodel.SuccessState
import com.bytedance.i18n.android.magellan.mux.input.InputRule
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import validation.InputRules

class ResetAccountPasswordFragment : AbsSetPasswordFragment() {
    /**
     * Read once when the fragment is constructed; a login state change later does not switch
     * between change and reset mode.
     */
    private val isChangeMode =
        ServiceRegistry.first(
            IAuthInfoManager::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
        ).authStatusFlow.value.hasLogin

    override val inputRules: List<InputRule> = listOf(InputRules.password(), InputRules.length())

    override val title: String by lazy {
        if (isChangeMode) {
            getString(ResourceIds.changePasswordTitle)
        } else {
            getString(ResourceIds.resetPasswordTitle)
        }
    }

    override fun getPopupId(): String {
        return if (isChangeMode) "change_password_page" else "reset_password_page"
    }

    override fun getScene() = "reset_account_password"

    /**
     * accountType 1 goes with the email input and 2 with the phone input, as the keyboard targets
     * below show.
     */
    override fun fillAccountInfo(currentAccount: AccountInfo?, phone: String, email: String) {
        if (currentAccount != null) {
            // With only an email the phone tab is hidden; with only a phone the email tab is
            // hidden. When both are present, email is the default.
            if (phone.isEmpty()) {
                binding.accountSwitcher.hidePhoneTab()
                binding.accountSwitcher.showEmailTab()
                accountType = 2
                MuxInputUtils.showKeyboard(binding.phoneInput.editText, this)
            }
            if (email.isEmpty()) {
                binding.accountSwitcher.hideEmailTab()
                binding.accountSwitcher.showPhoneTab()
                accountType = 1
                MuxInputUtils.showKeyboard(binding.emailInput.editText, this)
            }
            if (email.isNotEmpty() && phone.isNotEmpty()) {
                accountType = 1
                MuxInputUtils.showKeyboard(binding.emailInput.editText, this)
            }
            // Both empty is reported as an error but not handled further, so accountType keeps its
            // previous value.
            if (email.isEmpty() && phone.isEmpty()) {
                Ensure.reportThrowable(Throwable("both email and phone is empty"))
            }
        } else {
            // With no account, the email type is the default, and focus goes to the country input
            // when no phone is known.
            accountType = 1
            if (phone.isEmpty()) {
                MuxInputUtils.showKeyboard(binding.phoneCountryInput.editText, this)
            } else {
                MuxInputUtils.showKeyboard(binding.emailInput.editText, this)
            }
        }
    }

    override fun initData() {
        viewModel.setPageData(SuccessState(SetPasswordPageDataWrapper()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.subTitle.visibility = View.VISIBLE
        binding.subTitle.setText(ResourceIds.resetPasswordSubtitle)

        // Runs only when setResult succeeds: it shows a toast, posts PasswordResetEvent to other
        // listeners, and closes the activity.
        viewModel.asyncSubscribeWithOwner(
            prop1 = SetPasswordState::setResult,
            lifecycleOwner = viewLifecycleOwner,
        ) {
            MuxToast.showRes(requireContext(), ResourceIds.passwordResetSuccess)
            // In change mode the user is already logged in, so the home page is not reopened.
            if (isChangeMode.not()) {
                MainRouter.openHome(activity)
            }
            val event = PasswordResetEvent()
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                .postEvent(PasswordResetEvent::class.java.name, event, 0L)
            activity?.finish()
        }

        binding.phoneCountryInput.setOnClickCountryCode {
            PageEventTracker
                .pageEvent(eventLogger, "phone_country_code")
                .report()
        }
    }


    override fun sendEmailCode(email: String) {
        PageEventTracker.pageEvent(eventLogger, "email_send_code").report()
        // The request uses the current field text rather than the email parameter.
        emailSendCodeViewModel.requestEmailCode(binding.emailEditText.text.toString())
    }


    override fun sendPhoneCode(phoneNumber: String) {
        PageEventTracker.pageEvent(eventLogger, "phone_send_code").report()
        // fullPhone is used instead of the parameter so the country code is included.
        phoneSendCodeViewModel.requestPhoneCode(binding.phoneCountryInput.fullPhone)
    }

    override fun submitEmailPassword(email: String, code: String, password: String) {
        // The event name is chosen by the current logged-in account, which can differ from
        // isChangeMode because that was captured at construction.
        if (viewModel.loggedInAccount() != null) {
            PageEventTracker.pageEvent(eventLogger, "change_password_with_email_submit")
                .report()
        } else {
            eventLogger.loginEvent("reset_password_with_email_submit").report()
        }
        viewModel.resetPasswordByEmail(email, code, password)
    }


    override fun submitPhonePassword(phoneNumber: String, code: String, password: String) {
        if (viewModel.loggedInAccount() != null) {
            PageEventTracker.pageEvent(eventLogger, "change_password_with_phone_submit")
                .report()
        } else {
            eventLogger.loginEvent("reset_password_with_phone_submit").report()
        }
        viewModel.resetPasswordByPhone(phoneNumber, code, password)
    }
}
