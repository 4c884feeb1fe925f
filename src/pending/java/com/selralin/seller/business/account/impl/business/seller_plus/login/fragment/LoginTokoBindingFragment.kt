package com.selralin.seller.business.account.impl.business.seller_plus.login.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.LifecycleOwner
import account.login.PinApiException
import torravan.AssemScope2 as AssemScope
import assem.viewmodel.createFragmentAssemblerProvider as argumentsProducer
import assem.viewmodel.createDefaultArgsProvider as factoryProducer
import assem.viewmodel.createFragmentHostProvider as hostProducer
import assem.viewmodel.createFragmentContainerProvider as lifecycleOwnerProducer
import assem.viewmodel.createStoreOwnerProvider as savedStateProducer
import assem.viewmodel.createOwnerProvider as storeProducer
import assem.viewmodel.createViewModelClassProvider as viewModelClassProducer
import account.login2.limitMaxLines
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.business.code.SendCodeViewModel
import com.selralin.seller.business.account.impl.business.seller_plus.login.vm.LoginTokoBindingViewModel
import com.selralin.seller.business.account.impl.databinding.AccountLoginTokoBindingFragmentBinding
import app.account.country.CountryCode
import account.twosv.AccountEntryType
import login.LoginType
import app.login.ui.LoginErrorHandler
import loginstate.LoginViewModelState
import pagedata.ViewStateData
import pagestate.ConfigBuilder
import pagestate.ViewStateLoading
import resources.AccountDrawables
import resources.AccountLayouts
import resources.AccountStrings
import scoping.scopedAssemVMLazy
import account.verify2.SendCodeState
import app.analytics.ClickTracker
import viewbinding.ext.fragmentViewBinding

/**
 * Seller Plus login fragment.
 */
class LoginTokoBindingFragment : AbsLoginFragment() {

    override val buildAction: (ConfigBuilder<ViewStateData>) -> Unit
        get() = {
            it.loading { ViewStateLoading(true) }
        }

    override fun getPopupId(): String = "login_seller_plus"

    override val lifecycleOwner: LifecycleOwner get() = viewLifecycleOwner

    private val loginViewModel: LoginTokoBindingViewModel by run {
        val scope: AssemScope? = AssemScope.FragmentScope
        val viewModelClass = LoginTokoBindingViewModel::class
        val keyProvider = LoginViewModelKeyProvider(viewModelClass)
        // The state creator supplies the initial LoginViewModelState when no stored state exists
        // for the key.
        val stateCreator = LoginStateCreator
        // The owners the view model is taken from depend on the scope.
        if (scope == AssemScope.FragmentScope) {
            // Fragment scope passes true to the store, saved-state, arguments, lifecycle and host
            // producers, so the view model is bound to this fragment rather than a shared owner.
            AssemVMLazy(
                viewModelClassProducer(viewModelClass),
                keyProvider,
                factoryProducer(),
                storeProducer(true),
                savedStateProducer(true),
                FragmentOwnerProvider(this),
                stateCreator,
                argumentsProducer(true),
                lifecycleOwnerProducer(true),
                hostProducer(true),
            )
        } else if (scope is AssemScope.ChatTabFactoryBuilder) {
            scopedAssemVMLazy(
                scope,
                viewModelClassProducer(viewModelClass),
                keyProvider,
                ScopedOwnerProvider(this),
                stateCreator,
            )
        } else {
            // Only the default scope or a null scope reach this branch; any other scope kind fails
            // fast when the delegate is built.
            if (scope != null && scope != AssemScope.DefaultScope) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            AssemVMLazy(
                viewModelClassProducer(viewModelClass),
                keyProvider,
                factoryProducer(),
                storeProducer(),
                savedStateProducer(),
                DefaultOwnerProvider(this),
                stateCreator,
                argumentsProducer(false),
                lifecycleOwnerProducer(false),
                hostProducer(false),
            )
        }
    }

    /**
     * This view model is built with default producers only, so it is not tied to the scope chosen
     * for the login view model.
     */
    private val sendCodeViewModel: SendCodeViewModel by run {
        val viewModelClass = SendCodeViewModel::class
        AssemVMLazy(
            viewModelClassProducer(viewModelClass),
            SendCodeViewModelKeyProvider(viewModelClass),
            factoryProducer(),
            storeProducer(),
            savedStateProducer(),
            SendCodeOwnerProvider(this),
            SendCodeStateCreator,
        )
    }

    private val binding: AccountLoginTokoBindingFragmentBinding by fragmentViewBinding(AccountLoginTokoBindingFragmentBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(AccountLayouts.account_login_evrovik_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Subscriptions are registered before setupViews runs, so the initial state is applied to
        // the fields before listeners are attached.
        observeViewModels()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Views are set up here rather than in onViewCreated so listeners are attached after the
        // system restores field text; restored text then does not fire the afterTextChanged
        // callbacks below.
        setupViews()
    }

    private fun observeViewModels() {
        // Login type changes
        loginViewModel.subscribeSingle(LoginViewModelState::loginType) { type ->
            binding.loginInputField.setLoginType(type)
        }

        // Country code changes
        loginViewModel.subscribeSingle(LoginViewModelState::countryCode) { countryCode ->
            binding.loginInputField.binding.loginInputViewPanel.setCountryCode(countryCode)
        }

        // Pre-fill input fields from state
        loginViewModel.subscribeTriple(
            LoginViewModelState::phoneNumber,
            LoginViewModelState::password,
            LoginViewModelState::email
        ) { phone, password, email ->
            binding.loginInputField.binding.loginInputViewPanel.setText(phone)
            // Writing state back into the fields can trigger the text listeners, which write the
            // same value to the state again; this only settles if the view model ignores an
            // unchanged value.
            binding.loginInputField.binding.passwordInputField.setText(password)
            binding.loginInputField.binding.emailInputField.setText(email)
        }

        // Send code state
        sendCodeViewModel.asyncSubscribeWithOwner(
            prop = SendCodeState::sendCodeState,
            lifecycleOwner = viewLifecycleOwner,
            onFail = { error ->
                loginViewModel.clearState()
                if (error is PinApiException) {
                    // Only PinApiException errors are shown on the field; other failures just
                    // clear the loading state set in onLoading.
                    LoginErrorHandler.handleError(error, binding.loginInputField.binding.loginInputViewPanel)
                }
            },
            onLoading = { loginViewModel.setLoadingFlag() },
            onSuccess = {
                val state = sendCodeViewModel.currentState
                loginViewModel.showSendCode(state.countDown, AccountEntryType.LOGIN)
                binding.loginInputField.binding.loginInputViewPanel.onCodeSent()
                loginViewModel.clearState()
            }
        )

        // Login result state
        loginViewModel.asyncSubscribeWithOwner(
            LoginViewModelState::loginResult,
            viewLifecycleOwner,
            onFail = { error ->
                if (error is PinApiException) {
                    with(LoginErrorHandler) {
                        // Null is passed for the third field slot because this screen has no input
                        // for it.
                        error.handleErrorForField(
                            binding.loginInputField.binding.emailInputField,
                            binding.loginInputField.binding.loginInputViewPanel,
                            null,
                            binding.loginInputField.binding.passwordInputField
                        )
                    }
                }
            }
        )
    }

    private fun setupViews() {
        binding.loginInputField.binding.loginOther.limitMaxLines()
        binding.loginInputField.binding.logIn.limitMaxLines()
        binding.otherLoginMethods.otherLoginTt.limitMaxLines()
        binding.otherLoginMethods.otherLoginTt.setText(AccountStrings.account_tiktok_login_title)
        // Fixing the form to at least the screen height keeps the layout from shrinking when the
        // keyboard opens; if display metrics are missing the minimum is 0, meaning no limit.
        binding.formLayout.setMinimumHeight(requireContext().resources.displayMetrics?.heightPixels ?: 0)

        // 自动聚焦到合适的输入框
        when (loginViewModel.currentState.loginType) {
            // The field that gets focus follows the login type held in state when the view is
            // restored; phone and code login share the phone input.
            LoginType.LOGIN_WITH_EMAIL -> {
                with(MuxInputUtils) {
                    binding.loginInputField.binding.emailInputField.editText()
                        .focusAndShowKeyboard(this@LoginTokoBindingFragment)
                }
            }
            LoginType.LOGIN_WITH_PHONE_NUMBER,
            LoginType.LOGIN_WITH_CODE -> {
                with(MuxInputUtils) {
                    binding.loginInputField.binding.loginInputViewPanel.editText()
                        .focusAndShowKeyboard(this@LoginTokoBindingFragment)
                }
            }
        }

        binding.loginInputField.binding.loginInputViewPanel.editText().addTextChangedListener(
            afterTextChanged = { text -> loginViewModel.setPhoneInputText(text.toString()) }
        )
        binding.loginInputField.binding.emailInputField.editText().addTextChangedListener(
            afterTextChanged = { text -> loginViewModel.setEmail(text.toString()) }
        )
        binding.loginInputField.binding.passwordInputField.editText()
            .addTextChangedListener(afterTextChanged = { text -> loginViewModel.setSecondaryInput(text.toString()) })

        // Repeat taps within 300 ms are ignored, so reset-password navigation is not started
        // twice.
        binding.loginInputField.binding.forgetPassword.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                // A null view is ignored, so neither the click is reported nor navigation started.
                if (v == null) return
                ClickTracker.reportPageClick(popupId, "forget_password")
                loginViewModel.navigateToResetPassword()
            }
        })

        binding.loginInputField.binding.loginInputViewPanel.setOnCountryCodeSelectedListener { countryCode ->
            loginViewModel.setCountryCode(countryCode)
        }

        binding.loginInputField.setOnConfirmClickListener { loginType, isValid ->
            when (loginType) {
                LoginType.LOGIN_WITH_PHONE_NUMBER -> {
                    // The click is always reported, even when the input is invalid and no login is
                    // sent.
                    if (isValid) loginViewModel.onPhoneLogin()
                    ClickTracker.reportPageClick(popupId, "submit_login_password")
                }
                LoginType.LOGIN_WITH_CODE -> {
                    if (isValid) {
                        // The send-code request is built from the current login state, so the
                        // country code and phone number must already be set by the listeners
                        // above.
                        val input = loginViewModel.buildKey(loginViewModel.currentState)
                        sendCodeViewModel.sendCode(input)
                    }
                    ClickTracker.reportPageClick(popupId, "phone_send_code")
                }
                LoginType.LOGIN_WITH_EMAIL -> {
                    if (isValid) loginViewModel.onEmailLogin()
                    ClickTracker.reportPageClick(popupId, "submit_login_email")
                }
            }
        }

        binding.loginInputField.setOnTypeChangeListener { loginType ->
            loginViewModel.setRegionType(loginType)
            when (loginType) {
                LoginType.LOGIN_WITH_PHONE_NUMBER -> {
                    ClickTracker.reportPageClick(popupId, "switch_login_password")
                }
                LoginType.LOGIN_WITH_CODE -> {
                    ClickTracker.reportPageClick(popupId, "switch_login_sms")
                }
                LoginType.LOGIN_WITH_EMAIL -> {
                    ClickTracker.reportPageClick(popupId, "switch_login_email")
                }
            }
        }

        binding.otherLoginMethods.otherLoginTt.setOnClickListener {
            ClickTracker.reportPageClick(popupId, "log_in_tiktok")
            loginViewModel.launchWithActivity(requireActivity())
        }

        binding.iconView.setBackgroundResource(AccountDrawables.icon_background)

        // The Indonesian region code is set as the country each time views are set up, replacing
        // any code restored from state; if the lookup returns null the current code is kept.
        val countryCode = CountryCode.findByRegion("ID")
        if (countryCode != null) {
            loginViewModel.setCountryCode(countryCode)
        }
    }
}
