/*
 * Drives one register form in two directions. Subscriptions on the activity-scoped LoginViewModel
 * choose which input shows and push the country code into the phone field, while the field
 * listeners write typed text and picks back into that same model. Continue validates the visible
 * field and asks SendCodeViewModel to send a code. That request's async state then sets loading,
 * shows errors or moves on with the countdown the send returned. All wiring happens in
 * onViewCreated, once the binding's views exist.
 */
package com.selralin.seller.business.account.impl.business.register

import accountmodel.AccountType
import accountmodel.SendCodeType
import account.login.PinApiException
import account.login2.LoginErrorHandler
import account.verify2.SendCodeState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.business.code.SendCodeViewModel
import com.selralin.seller.business.account.impl.business.login.LoginViewModel
import com.selralin.seller.business.account.impl.databinding.AccountRegisterFragmentBinding
import loginstate.LoginViewModelState
import viewbinding.ext.fragmentInflateBinding

/**
 * The register form of the sign-up flow without the settings flag (LoginViewModel.setRegisterPage
 * opens it, RegisterFragmentV2 stands in its place with the flag): the phone or the email field,
 * as the account type that the welcome page chose, and continue. Continue sends the code; once it
 * is sent, the code page opens through LoginViewModel.sendVerificationCode.
 */
class RegisterFragment : AbsLoginFragment() {

    private val binding: AccountRegisterFragmentBinding by fragmentInflateBinding(AccountRegisterFragmentBinding::inflate)

    // Shared with the container and the other register pages of the activity.
    private val loginViewModel: LoginViewModel by assemViewModel(scope = VMScope.Activity)

    private val sendCodeViewModel: SendCodeViewModel by assemViewModel()

    override fun getPopupId(): String = "sign_up_input_page"

    /**
     * The view's lifecycle owner rather than the fragment's, so work tied to it ends when the view
     * is destroyed.
     */
    override val lifecycleOwner: LifecycleOwner get() = viewLifecycleOwner

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleArea.setBackAction { activity?.onBackPressed() }
        // Both flags come from the one type, so PHONE shows only the phone layout, EMAIL only the
        // email layout, and any other value hides both.
        loginViewModel.selectSubscribe(LoginViewModelState::accountType) { type ->
            binding.phoneInputLayout.isVisible = type == AccountType.PHONE
            binding.emailInputLayout.isVisible = type == AccountType.EMAIL
        }
        loginViewModel.selectSubscribe(LoginViewModelState::countryCode) { code ->
            binding.phoneInput.countryCode = code
        }
        // Field-to-model direction: a picked country goes to the shared model, and the
        // subscription above then writes it back into the field.
        binding.phoneInput.onCountryCodeSelectedListener = { loginViewModel.selectCountryCode(it) }
        binding.phoneInput.setTextChangedAction { loginViewModel.setTrimmedText(it?.toString().orEmpty()) }
        binding.emailInput.setTextChangedAction { loginViewModel.updateEmailText(it?.toString().orEmpty()) }
        binding.continueButton.setOnClickListener { sendCode() }

        // onRequest puts the shared model into loading when the send starts; both onError and
        // onSuccess call resetState before doing anything else.
        sendCodeViewModel.asyncSubscribe(
            SendCodeState::sendCodeState,
            viewLifecycleOwner,
            onError = { error ->
                loginViewModel.resetState()
                if (error is PinApiException) {
                    // Only a PinApiException is shown, on the field the user sees; any other error
                    // just resets the state.
                    LoginErrorHandler.handleError(error, currentInput())
                }
            },
            onRequest = { loginViewModel.setLoading() },
            onSuccess = {
                loginViewModel.resetState()
                loginViewModel.sendVerificationCode(sendCodeViewModel.currentState.countDown, SendCodeType.REGISTER)
            },
        )
    }

    /**
     * Follows the model's current account type, so validation and errors go to the field that is
     * visible.
     */
    private fun currentInput() =
        if (loginViewModel.currentState.accountType == AccountType.PHONE) binding.phoneInput else binding.emailInput

    /**
     * Nothing is sent unless the visible field validates; the async subscription above handles the
     * result.
     */
    private fun sendCode() {
        // An invalid field shows its error and sends nothing.
        if (!currentInput().validateInput()) return
        val state = loginViewModel.currentState
        when (state.accountType) {
            // The phone path sends what getFillPhoneCode builds from the state; the email path
            // sends state.email, the text updateEmailText stored.
            AccountType.PHONE -> sendCodeViewModel.sendCodeForRegisterOrLoginIfRegistered(loginViewModel.getFillPhoneCode(state))
            AccountType.EMAIL -> sendCodeViewModel.sendEmailCodeForRegister(state.email)
        }
    }
}
