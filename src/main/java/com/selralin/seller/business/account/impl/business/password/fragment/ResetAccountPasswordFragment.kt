/*
 * Adapts AbsSetPasswordFragment to resetting or changing a password. isChangeMode is read once,
 * when the fragment is built, from the auth status flow, and it picks the title, the popup id and
 * whether home opens after success. fillAccountInfo sets accountType and moves the keyboard; the
 * send-code methods log a click and ask the phone or email view model for a reset code; the submit
 * methods log a click and pass the values to viewModel. A successful setResult shows a toast,
 * posts a PasswordResetEvent on the application event bus and finishes the activity.
 */
package com.selralin.seller.business.account.impl.business.password.fragment

import account.login2.MainRouter
import account.model.Account as AccountInfo
import analytics.events.PageEventTracker
import android.os.Bundle
import android.view.View
import app.account.country.PasswordResetEvent
import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import app.login2.AuthInfoManager as IAuthInfoManager
import resources.AccountStrings as ResourceIds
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
     * A snapshot taken at construction; a later login or logout does not change it for this
     * fragment.
     */
    private val isChangeMode =
        ServiceRegistry.first(
            IAuthInfoManager::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
        ).authStatusFlow.value.hasLogin

    override val inputRules: List<InputRule> = listOf(InputRules.password(), InputRules.length())

    /**
     * Lazy because getString needs an attached context; the value is fixed at its first read.
     */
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
     * accountType 1 goes with the phone input and 2 with the email input, as in
     * AbsSetPasswordFragment; for a signed-in account the keyboard goes to the input of the type
     * chosen.
     */
    override fun fillAccountInfo(currentAccount: AccountInfo?, phone: String, email: String) {
        // Trace: with phone empty and email set, only the first block runs, so type is 2. With
        // both empty, the first two blocks both run and leave type 1 with the keyboard on the
        // phone input, and then the error is reported.
        if (currentAccount != null) {
            // With only an email the phone tab is hidden; with only a phone the email tab is
            // hidden. When both are present, phone is the default.
            if (phone.isEmpty()) {
                binding.phoneEmailSelectGroup.hidePhone()
                binding.phoneEmailSelectGroup.selectEmail()
                accountType = 2
                MuxInputUtils.showKeyboard(binding.muxEditTextField.input, this)
            }
            if (email.isEmpty()) {
                binding.phoneEmailSelectGroup.hideEmail()
                binding.phoneEmailSelectGroup.selectPhone()
                accountType = 1
                MuxInputUtils.showKeyboard(binding.phoneInputEditText.input, this)
            }
            if (email.isNotEmpty() && phone.isNotEmpty()) {
                accountType = 1
                MuxInputUtils.showKeyboard(binding.phoneInputEditText.input, this)
            }
            // Reports the case without stopping; the screen keeps the state left by the two blocks
            // above.
            if (email.isEmpty() && phone.isEmpty()) {
                Ensure.reportThrowable(Throwable("both email and phone is empty"))
            }
        } else {
            // With no account, the phone type is the default, and focus goes to the country input
            // when no phone is known.
            accountType = 1
            // With a phone already known, the keyboard goes to muxEditTextField instead.
            if (phone.isEmpty()) {
                MuxInputUtils.showKeyboard(binding.phoneInputEditText.input, this)
            } else {
                MuxInputUtils.showKeyboard(binding.muxEditTextField.input, this)
            }
        }
    }

    override fun initData() {
        // Sets the page to success with an empty wrapper at once, so the page starts without
        // loading any data.
        viewModel.setPageState(SuccessState(SetPasswordPageDataWrapper()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.subtitleTextView.visibility = View.VISIBLE
        binding.subtitleTextView.setText(ResourceIds.resetPasswordSubtitle)

        // Bound to viewLifecycleOwner, so no result is handled after the view is destroyed.
        viewModel.asyncSubscribe(
            SetPasswordState::setResult,
            viewLifecycleOwner,
            onSuccess = {
            MuxToast.showRes(requireContext(), ResourceIds.passwordResetSuccess)
            if (isChangeMode.not()) {
                // Only the reset flow, with no login, opens home; in change mode the activity just
                // finishes.
                MainRouter.openHome(activity)
            }
            val event = PasswordResetEvent()
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                .postEvent(PasswordResetEvent::class.java.name, event, 0L)
            activity?.finish()
        })

        // Tapping the country code only logs the click here.
        binding.phoneInputEditText.onClickCountryCode = {
            eventLogger.reportButtonClick("phone_country_code").emit()
        }
    }


    override fun sendEmailCode(email: String) {
        eventLogger.reportButtonClick("email_send_code").emit()
        // The address sent is the email field's current text.
        emailSendCodeViewModel.sendCodeForEmailReset(binding.muxEditTextField.getText().toString())
    }


    override fun sendPhoneCode(phoneNumber: String) {
        eventLogger.reportButtonClick("phone_send_code").emit()
        // fullPhone supplies the number the view model uses for the reset code.
        phoneSendCodeViewModel.sendCodeForPhoneReset(binding.phoneInputEditText.fullPhone)
    }

    override fun submitEmailPassword(email: String, code: String, password: String) {
        // The event name depends on viewModel.getAccountInfo() rather than on isChangeMode, so the
        // two can disagree.
        if (viewModel.getAccountInfo() != null) {
            eventLogger.reportButtonClick("change_password_with_email_submit").emit()
        } else {
            eventLogger.reportButtonClick("reset_password_with_email_submit").emit()
        }
        viewModel.submitEmail(email, code, password)
    }


    override fun submitPhonePassword(phoneNumber: String, code: String, password: String) {
        // Same choice as the email path, made from the view model's account info.
        if (viewModel.getAccountInfo() != null) {
            eventLogger.reportButtonClick("change_password_with_phone_submit").emit()
        } else {
            eventLogger.reportButtonClick("reset_password_with_phone_submit").emit()
        }
        viewModel.submitPhone(phoneNumber, code, password)
    }
}
