/*
 * Runs a login screen with three modes (phone number with password, phone with a sent code, and
 * email) and a separate button that calls the login view model's launchWithActivity. Form events
 * flow one way into LoginTokoBindingViewModel or SendCodeViewModel, and the results flow back
 * through subscriptions that update the input widgets and route errors to LoginErrorHandler. The
 * subscriptions are registered in onViewCreated, and the listeners are attached later in
 * onViewStateRestored. Both steps run again whenever the view is recreated. The login view model
 * comes from the activity scope, so other screens in the same activity can share its state.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.login.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.LifecycleOwner
import account.login.PinApiException
import account.login2.limitMaxLines
import torravan.AssemScope2 as AssemScope
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import assem.owner.createAssemVMLazy as scopedAssemVMLazy
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.business.code.SendCodeViewModel
import com.selralin.seller.business.account.impl.business.seller_plus.login.vm.LoginTokoBindingViewModel
import com.selralin.seller.business.account.impl.databinding.AccountLoginTokoBindingFragmentBinding
import app.account.country.CountryCode
import account.twosv.AccountEntryType
import login.LoginType
import account.login2.LoginErrorHandler
import loginstate.LoginViewModelState
import lifecycle.FragmentCallbacks as ViewStateData
import config.ConfigBuilder
import pageconfig.ViewStateLoading
import resources.AccountDrawables
import resources.AccountLayouts
import resources.AccountStrings
import account.verify2.SendCodeState
import app.analytics.ClickTracker
import viewbinding.ext.fragmentViewBinding

/**
 * Seller Plus login fragment.
 */
class LoginTokoBindingFragment : AbsLoginFragment() {

    /**
     * Each build of the page config gets a ViewStateLoading built with true as its loading state.
     */
    override val buildAction: (ConfigBuilder<ViewStateData>) -> Unit
        get() = {
            it.loading { ViewStateLoading(true) }
        }

    /**
     * Every ClickTracker report on this screen uses this id as its page name.
     */
    override fun getPopupId(): String = "login_seller_plus"

    override val lifecycleOwner: LifecycleOwner get() = viewLifecycleOwner

    /**
     * The run block executes while the fragment is being constructed, so the scope check and any
     * exception it throws happen before any lifecycle callback.
     */
    private val loginViewModel: LoginTokoBindingViewModel by run {
        val scope: AssemScope? = AssemScope.ActivityScope
        val viewModelClass = LoginTokoBindingViewModel::class
        val keyProvider = LoginViewModelKeyProvider(viewModelClass)
        // Each state instance passed to the view model is wrapped by LoginViewModelStateCreator
        // and cast back to LoginViewModelState.
        val stateCreator: (LoginViewModelState) -> LoginViewModelState = { LoginViewModelStateCreator(it) as LoginViewModelState }
        // The owners the view model is taken from depend on the scope.
        if (scope == AssemScope.ActivityScope) {
            // The shared scope passes true to the store, saved-state, arguments, lifecycle and host
            // producers, so the view model is the activity's, whose navigation the login container shows.
            AssemVMLazy(
                AssemVMHelper.viewModelClass(this, viewModelClass),
                keyProvider,
                AssemVMHelper.defaultArguments(),
                AssemVMHelper.ownerProducer(this, true),
                AssemVMHelper.storeProducer(this, true),
                FragmentOwnerProvider(this),
                stateCreator,
                AssemVMHelper.componentProducer(this, true),
                AssemVMHelper.providerProducer(this, true),
                AssemVMHelper.scopeProducer(this, true),
            )
        } else if (scope is AssemScope.ChatTabFactoryBuilder) {
            // A ChatTabFactoryBuilder scope uses the scoped lazy helper, which takes the scope
            // itself and a ScopedOwnerProvider instead of the separate producer lambdas.
            scopedAssemVMLazy(
                scope,
                AssemVMHelper.viewModelClass(this, viewModelClass),
                keyProvider,
                ScopedOwnerProvider(this),
                stateCreator,
            )
        } else {
            // Only a null scope or DefaultScope reaches the fallback branch, and any other scope
            // type fails fast.
            if (scope != null && scope != AssemScope.DefaultScope) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            // This branch uses the same producers as the shared branch, but passes false or the
            // producers' default flag and uses DefaultOwnerProvider as the owner.
            AssemVMLazy(
                AssemVMHelper.viewModelClass(this, viewModelClass),
                keyProvider,
                AssemVMHelper.defaultArguments(),
                AssemVMHelper.ownerProducer(this),
                AssemVMHelper.storeProducer(this),
                DefaultOwnerProvider(this),
                stateCreator,
                AssemVMHelper.componentProducer(this, false),
                AssemVMHelper.providerProducer(this, false),
                AssemVMHelper.scopeProducer(this, false),
            )
        }
    }

    /**
     * Unlike loginViewModel, this view model has no scope choice: it always uses the producers'
     * default flags and its own key, owner provider and state wrapper.
     */
    private val sendCodeViewModel: SendCodeViewModel by run {
        val viewModelClass = SendCodeViewModel::class
        AssemVMLazy(
            AssemVMHelper.viewModelClass(this, viewModelClass),
            SendCodeViewModelKeyProvider(viewModelClass),
            AssemVMHelper.defaultArguments(),
            AssemVMHelper.ownerProducer(this),
            AssemVMHelper.storeProducer(this),
            SendCodeOwnerProvider(this),
            { state: SendCodeState -> SendCodeStateCreator(state) as SendCodeState },
        )
    }

    /**
     * The bind function is applied to the root returned by onCreateView, so that layout must
     * contain every view this binding class expects.
     */
    private val binding: AccountLoginTokoBindingFragmentBinding by fragmentViewBinding(AccountLoginTokoBindingFragmentBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The attach flag is false because the fragment manager adds the returned root to the
        // container.
        return inflater.inflate(AccountLayouts.account_login_evrovik_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs before onViewStateRestored, so the subscriptions exist before setupViews
        // attaches any listener.
        observeViewModels()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // The super call restores the saved widget state first, so text restored into the inputs
        // is already in place before the text listeners are added.
        super.onViewStateRestored(savedInstanceState)
        setupViews()
    }

    private fun observeViewModels() {
        // Login type changes
        loginViewModel.selectSubscribe(LoginViewModelState::loginType) { type ->
            binding.loginInputField.setLoginType(type)
        }

        // Country code changes
        loginViewModel.selectSubscribe(LoginViewModelState::countryCode) { countryCode ->
            binding.loginInputField.binding.phoneInput.countryCode = countryCode
        }

        // Pre-fill input fields from state
        loginViewModel.selectSubscribe(
            LoginViewModelState::phoneNumber,
            LoginViewModelState::password,
            LoginViewModelState::email
        ) { phone, password, email ->
            binding.loginInputField.binding.phoneInput.setText(phone)
            binding.loginInputField.binding.passwordInput.setText(password)
            binding.loginInputField.binding.inputField.setText(email)
        }

        // Send code state
        sendCodeViewModel.asyncSubscribe(
            SendCodeState::sendCodeState,
            viewLifecycleOwner,
            onFail = { error ->
                loginViewModel.clearState()
                if (error is PinApiException) {
                    // After a failed send the loading flag set by onLoading is cleared first. Only
                    // PinApiException errors are shown, and they are shown on the phone input
                    // because code login is phone-based.
                    LoginErrorHandler.handleError(error, binding.loginInputField.binding.phoneInput)
                }
            },
            onLoading = { loginViewModel.setLoadingFlag() },
            onSuccess = {
                val state = sendCodeViewModel.currentState
                loginViewModel.showSendCode(state.countDown, AccountEntryType.LOGIN)
                binding.loginInputField.binding.phoneInput.clearFocus()
                loginViewModel.clearState()
            }
        )

        // Login result state
        loginViewModel.asyncSubscribe(
            LoginViewModelState::loginResult,
            viewLifecycleOwner,
            onFail = { error ->
                if (error is PinApiException) {
                    // This screen has no input for the handler's other field slot.
                    LoginErrorHandler.handleErrorForField(
                        error,
                        emailInputView = binding.loginInputField.binding.inputField,
                        phoneInputView = binding.loginInputField.binding.phoneInput,
                        passwordInputField = binding.loginInputField.binding.passwordInput,
                    )
                }
            }
        )
    }

    private fun setupViews() {
        binding.loginInputField.binding.secondaryButton.limitMaxLines()
        binding.loginInputField.binding.primaryButton.limitMaxLines()
        binding.otherLoginMethods.loginButton.limitMaxLines()
        binding.otherLoginMethods.loginButton.setText(AccountStrings.account_tiktok_login_title)
        // The form is at least one screen tall in pixels; if the display metrics are null, the
        // minimum height falls back to 0.
        binding.formLayout.setMinimumHeight(requireContext().resources.displayMetrics?.heightPixels ?: 0)

        // 自动聚焦到合适的输入框
        when (loginViewModel.currentState.loginType) {
            LoginType.LOGIN_WITH_EMAIL -> {
                MuxInputUtils.bindAutoFocus(binding.loginInputField.binding.inputField.input, this@LoginTokoBindingFragment)
            }
            LoginType.LOGIN_WITH_PHONE_NUMBER,
            LoginType.LOGIN_WITH_CODE -> {
                MuxInputUtils.bindAutoFocus(binding.loginInputField.binding.phoneInput.input, this@LoginTokoBindingFragment)
            }
        }

        // The three text listeners map phone text to setPhoneInput, the email field to
        // setAccountInput and the password to setSecondaryInput. Because they are added only after
        // the saved state is restored, text restored by the system does not trigger them.
        binding.loginInputField.binding.phoneInput.input.addTextChangedListener(
            afterTextChanged = { text -> loginViewModel.setPhoneInput(text.toString()) }
        )
        binding.loginInputField.binding.inputField.input.addTextChangedListener(
            afterTextChanged = { text -> loginViewModel.setAccountInput(text.toString()) }
        )
        binding.loginInputField.binding.passwordInput.input
            .addTextChangedListener(afterTextChanged = { text -> loginViewModel.setSecondaryInput(text.toString()) })

        // Taps within 300 ms of the previous one are dropped. The click is reported before the
        // view model navigates to the reset-password flow.
        binding.loginInputField.binding.hintText.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v == null) return
                ClickTracker.reportPageClick(getPopupId(), "forget_password")
                loginViewModel.navigateToResetPassword()
            }
        })

        // A picked country only goes to the view model. The countryCode subscription is the code
        // that writes a value back to the phone input.
        binding.loginInputField.binding.phoneInput.onCountryCodeSelectedListener = { countryCode ->
            loginViewModel.setCountryCode(countryCode)
        }

        // In every mode the click is reported whether or not isValid is true. A request is sent
        // only when isValid is true.
        binding.loginInputField.setOnConfirmClickListener { loginType, isValid ->
            when (loginType) {
                LoginType.LOGIN_WITH_PHONE_NUMBER -> {
                    if (isValid) loginViewModel.loginWithPhone()
                    ClickTracker.reportPageClick(getPopupId(), "submit_login_password")
                }
                LoginType.LOGIN_WITH_CODE -> {
                    if (isValid) {
                        // The send-code request key is built from the login view model's current
                        // state, so it uses whatever phone and country values the text and country
                        // listeners last stored.
                        val input = loginViewModel.buildKey(loginViewModel.currentState)
                        sendCodeViewModel.sendCodeForRegisterOrLoginIfRegistered(input)
                    }
                    ClickTracker.reportPageClick(getPopupId(), "phone_send_code")
                }
                LoginType.LOGIN_WITH_EMAIL -> {
                    if (isValid) loginViewModel.loginWithEmail()
                    ClickTracker.reportPageClick(getPopupId(), "submit_login_email")
                }
            }
        }

        // The new mode is only passed to setRegionType here. The loginType subscription is what
        // switches the input field's layout.
        binding.loginInputField.setOnTypeChangeListener { loginType ->
            loginViewModel.setRegionType(loginType)
            when (loginType) {
                LoginType.LOGIN_WITH_PHONE_NUMBER -> {
                    ClickTracker.reportPageClick(getPopupId(), "switch_login_password")
                }
                LoginType.LOGIN_WITH_CODE -> {
                    ClickTracker.reportPageClick(getPopupId(), "switch_login_sms")
                }
                LoginType.LOGIN_WITH_EMAIL -> {
                    ClickTracker.reportPageClick(getPopupId(), "switch_login_email")
                }
            }
        }

        binding.otherLoginMethods.loginButton.setOnClickListener {
            ClickTracker.reportPageClick(getPopupId(), "log_in_tiktok")
            // The requireActivity call throws if the fragment is detached when the click arrives.
            loginViewModel.launchWithActivity(requireActivity())
        }

        binding.iconView.setBackgroundResource(AccountDrawables.icon_background)

        // The call runs on every setupViews, so each time the view is recreated the country code
        // is set again to the entry for region "ID", replacing any earlier pick. If the lookup
        // returns null, the current code stays as it is.
        val countryCode = CountryCode.findByRegionCode("ID")
        if (countryCode != null) {
            loginViewModel.setCountryCode(countryCode)
        }
    }
}
