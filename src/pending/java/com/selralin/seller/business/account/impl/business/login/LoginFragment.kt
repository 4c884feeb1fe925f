package com.selralin.seller.business.account.impl.business.login

import account.login2.LoginErrorHandler
import accountui.limitMaxLines
import analytics.events.ButtonClickTracker
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import assemext.createScopedViewModelLazy
import assem.viewmodel.createFragmentHostProvider as argumentsProducer
import assem.viewmodel.createFragmentContainerProvider as contextProducer
import assem.viewmodel.createStoreOwnerProvider as defaultHostProducer
import assem.viewmodel.createOwnerProvider as defaultStoreOwnerProducer
import assem.viewmodel.createDefaultArgsProvider as defaultViewModelFactory
import assem.viewmodel.createStoreOwnerProvider as hostProducer
import assem.viewmodel.createFragmentAssemblerProvider as lifecycleOwnerProducer
import assem.viewmodel.createOwnerProvider as storeOwnerProducer
import assem.viewmodel.createViewModelClassProvider as viewModelClassOf
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.business.code.SendCodeViewModel
import com.selralin.seller.business.account.impl.business.login.view.LOGIN_TYPE
import com.selralin.seller.business.account.impl.databinding.AccountLoginFragmentBinding
import app.user.IRegionService
import account.login.PinApiException
import app.registry.ServiceRegistry
import loginstate.LoginViewModelState
import tracking.trackLogin
import resources.R
import scope.ViewModelScope
import topbar.ConfigBuilder
import topbar.TopBarConfig
import topbar.ViewStateLoading
import accountmodel.SendCodeType
import account.verify2.SendCodeState
import viewbinding.ext.fragmentInflateBinding
import lifecycle.FragmentCallbacks as ViewStateData

class LoginFragment : AbsLoginFragment() {

    private val binding: AccountLoginFragmentBinding by fragmentInflateBinding(AccountLoginFragmentBinding::inflate)

    // Resolves the view model for the chosen scope; only the default scope is taken here.
    internal val loginViewModel: LoginViewModel by run {
        // Fixed to Default, so only the first branch ever runs; the Custom and Local branches are
        // reached only if this value changes.
        val scope: ViewModelScope? = ViewModelScope.Default
        val viewModelClass = LoginViewModel::class
        val tagProvider = AssemTagProvider(viewModelClass)
        val argumentsAcceptor = LoginArgumentsAcceptor
        // The Default branch passes true to every producer, while the Local branch passes false
        // and uses the default store and host producers, so the two bind the view model to
        // different owners.
        if (scope == ViewModelScope.Default) {
            AssemVMLazy(
                viewModelClassOf(viewModelClass),
                tagProvider,
                defaultViewModelFactory(),
                storeOwnerProducer(true),
                hostProducer(true),
                OwnerFactoryProvider(this@LoginFragment),
                argumentsAcceptor,
                lifecycleOwnerProducer(true),
                contextProducer(true),
                argumentsProducer(true)
            )
        } else if (scope is ViewModelScope.Custom) {
            val factoryProvider = FragmentFactoryProvider(this@LoginFragment)
            createScopedViewModelLazy(
                scope,
                viewModelClassOf(viewModelClass),
                tagProvider,
                factoryProvider,
                argumentsAcceptor
            )
        } else {
            // A null or Local scope falls through to the default-owner lazy; any other scope that
            // is neither Default nor Custom fails at first access.
            if (scope != null && scope != ViewModelScope.Local) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            AssemVMLazy(
                viewModelClassOf(viewModelClass),
                tagProvider,
                defaultViewModelFactory(),
                defaultStoreOwnerProducer(),
                defaultHostProducer(),
                OwnerFactoryProviderAlt(this@LoginFragment),
                argumentsAcceptor,
                lifecycleOwnerProducer(false),
                contextProducer(false),
                argumentsProducer(false)
            )
        }
    }

    /**
     * Always built with the default store and host producers, unlike loginViewModel, whose
     * producers are passed true.
     */
    private val sendCodeViewModel: SendCodeViewModel by run {
        val viewModelClass = SendCodeViewModel::class
        val tagProvider = AssemTagProviderAlt(viewModelClass)
        AssemVMLazy(
            viewModelClassOf(viewModelClass),
            tagProvider,
            defaultViewModelFactory(),
            defaultStoreOwnerProducer(),
            defaultHostProducer(),
            OwnerFactoryProviderAlt2(this@LoginFragment),
            SendCodeArgumentsAcceptor
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the page with the BTM SDK; the source token comes from the fragment arguments
        // and is null when absent.
        BtmSDK.registerBtmPageOnCreate(this, "a8116.b9904", arguments?.getString("source_btm_token"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        subscribeViewModels()
    }

    /**
     * Views are set up here, after onViewCreated has subscribed, so the subscriptions attach
     * before the text watchers; restored text then reaches the watchers rather than being lost.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        setupViews()
    }

    private fun subscribeViewModels() {
        loginViewModel.selectSubscribe(LoginViewModelState::loginType) { type ->
            binding.containerView.setLoginType(type)
        }
        loginViewModel.selectSubscribe(LoginViewModelState::countryCode) { code ->
            binding.containerView.binding.phoneInputView.setCountryCode(code)
        }
        // Pushes phone, password and email back into the inputs together whenever any one changes;
        // the watchers below feed those same fields, so each edit can come back through setText.
        loginViewModel.selectSubscribe(
            LoginViewModelState::phoneNumber,
            LoginViewModelState::password,
            LoginViewModelState::email
        ) { phone, password, email ->
            binding.containerView.binding.phoneInputView.setText(phone)
            binding.containerView.binding.passwordInputView.setText(password)
            binding.containerView.binding.emailInputView.setText(email)
        }
        // Bound to viewLifecycleOwner so callbacks stop when the view is destroyed and never touch
        // a stale binding.
        sendCodeViewModel.asyncSubscribeWithOwner(
            SendCodeState::sendCodeState,
            viewLifecycleOwner,
            onFail = {
                loginViewModel.resetState()
                if (it is PinApiException) {
                    LoginErrorHandler.handleError(it, binding.containerView.binding.phoneInputView)
                }
            },
            onLoading = {
                loginViewModel.clearError()
            },
            onSuccess = {
                val state = sendCodeViewModel.getCurrentState()
                loginViewModel.sendVerificationCode(state.countDown, SendCodeType.LOGIN)
                binding.containerView.binding.phoneInputView.scrollToSendCode()
                loginViewModel.resetState()
            }
        )
        loginViewModel.asyncSubscribeWithOwner(
            LoginViewModelState::loginResult,
            viewLifecycleOwner,
            onFail = {
                if (it is PinApiException) {
                    // Status input and recaptcha are null, so only email, phone and password field
                    // errors are shown on this page.
                    LoginErrorHandler.handleErrorForField(
                        it,
                        emailInput = binding.containerView.binding.emailInputView,
                        phoneNumberInput = binding.containerView.binding.phoneInputView,
                        statusInput = null,
                        passwordInput = binding.containerView.binding.passwordInputView,
                        recaptchaButton = null,
                    )
                }
            }
        )
    }

    private fun setupViews() {
        limitMaxLines(binding.containerView.binding.loginOther)
        limitMaxLines(binding.containerView.binding.logIn)
        limitMaxLines(binding.layThirdParty.otherLoginTt)
        binding.layThirdParty.otherLoginTt.setText(R.string.general_btn_signup)
        // Makes the content at least one screen high; if the display metrics are null the minimum
        // is 0, which sets no floor.
        binding.contentLayout.minimumHeight =
            requireContext().resources.displayMetrics?.heightPixels ?: 0
        binding.loginTitleArea.initSignUpText(getString(R.string.general_question_noaccount)) {
            onSignUpClicked()
        }
        binding.emailTicketView.setOnEmailTicketClick {
            eventLogger.reportClick("email_ticket", "c6114.d8456", PageFinder.via(view)).send()
        }
        // Focus goes to the input matching the restored login type; code and phone-number login
        // share the phone input.
        when (loginViewModel.getCurrentState().loginType) {
            LOGIN_TYPE.LOGIN_WITH_CODE,
            LOGIN_TYPE.LOGIN_WITH_PHONE_NUMBER -> {
                with(MuxInputUtils) {
                    binding.containerView.binding.phoneInputView.editText.focusInput(this@LoginFragment)
                }
            }

            LOGIN_TYPE.LOGIN_WITH_EMAIL -> {
                with(MuxInputUtils) {
                    binding.containerView.binding.emailInputView.editText.focusInput(this@LoginFragment)
                }
            }
        }
        // Registered after the initial focus and after the state-driven setText calls in the
        // subscription, so each keystroke pushes text into the view model and the state holds the
        // latest input.
        binding.containerView.binding.passwordInputView.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                loginViewModel.setStatusText(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        binding.containerView.binding.emailInputView.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                loginViewModel.setEmailText(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        binding.containerView.binding.phoneInputView.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The phone input goes to setTrimmedText, not a plain setter like the other two
                // fields.
                loginViewModel.setTrimmedText(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // 300L is passed to the click listener along with this fragment.
        binding.containerView.binding.forgetPassword.setOnClickListener(ForgetPasswordClickListener(300L, this))
        initListener()
        updateTitleForRegion()
    }

    fun updateTitleForRegion() {
        val regionService = ServiceRegistry.first(
            IRegionService::class.java,
            "com/selralin/seller/business/user/service/IRegionService"
        )
        // A case-insensitive match on "ID" swaps in the other sign-up text; every other region
        // keeps the one set in setupViews.
        if (regionService.getCurrentRegion().getRegionCode().equals("ID", true)) {
            binding.loginTitleArea.setSignUpText(getString(R.string.accn_login_button_signupLowerBoth))
        }
    }

    private fun onSignUpClicked() {
        eventLogger.reportButtonClick("switch_sign_up").send()
        loginViewModel.showRegisterPage()
    }

    private fun initListener() {
        binding.containerView.binding.phoneInputView.setOnCountryCodeSelectedListener {
            loginViewModel.setCountryCode(it)
        }
        // Tracking is sent on every confirm tap, even when isValid is false; only the request
        // itself depends on validity.
        binding.containerView.setOnConfirmClickListener { type, isValid ->
            when (type) {
                LOGIN_TYPE.LOGIN_WITH_CODE -> {
                    if (isValid) {
                        // Sends the code using the region key built from the current login state,
                        // so the country code and phone number are read at tap time.
                        sendCodeViewModel.sendCode(loginViewModel.formatRegionKey(loginViewModel.getCurrentState()))
                    }
                    eventLogger.reportClick(
                        "phone_send_code",
                        "c1424.d2459",
                        PageFinder.via(view)
                    ).send()
                }

                LOGIN_TYPE.LOGIN_WITH_PHONE_NUMBER -> {
                    if (isValid) {
                        // Phone-number login calls refreshRegister while email login calls
                        // refreshLogin; the two types trigger different view-model calls.
                        loginViewModel.refreshRegister()
                    }
                    val params = ButtonClickTracker.getBtmParams("c1424.d1160", PageFinder.via(view))
                    trackLogin(eventLogger, "submit_login_password", params).send()
                }

                LOGIN_TYPE.LOGIN_WITH_EMAIL -> {
                    if (isValid) {
                        loginViewModel.refreshLogin()
                    }
                    val params = ButtonClickTracker.getBtmParams("c4897.d4485", PageFinder.via(view))
                    trackLogin(eventLogger, "submit_login_email", params).send()
                }
            }
        }
        // The state is updated before the switch event is logged, for every type.
        binding.containerView.setOnTypeChangeListener { newType ->
            loginViewModel.updateTypeState(newType)
            when (newType) {
                LOGIN_TYPE.LOGIN_WITH_CODE -> {
                    eventLogger.reportClick(
                        "switch_login_sms", "c4897.d2085",
                        PageFinder.via(view)
                    ).send()
                }

                LOGIN_TYPE.LOGIN_WITH_PHONE_NUMBER -> {
                    eventLogger.reportClick(
                        "switch_login_password", "c4897.d5851",
                        PageFinder.via(view)
                    ).send()
                }

                LOGIN_TYPE.LOGIN_WITH_EMAIL -> {
                    eventLogger.reportClick(
                        "switch_login_email",
                        "c1424.d8811",
                        PageFinder.via(view)
                    ).send()
                }
            }
        }
        binding.containerView.binding.phoneInputView.setOnClickCountryCode {
            eventLogger.reportButtonClick("phone_country_code").send()
        }
        binding.layThirdParty.otherLoginTt.setOnClickListener {
            val tiktokLoginParams = ButtonClickTracker.getBtmParams(
                "c6114.d0129",
                PageFinder.via(view)
            )
            trackLogin(
                eventLogger,
                "log_in_tiktok",
                tiktokLoginParams
            ).send()
            // Third-party login needs the host activity; requireActivity throws if the fragment is
            // detached.
            loginViewModel.startThirdPartyLogin(requireActivity())
        }
    }

    override fun getPopupId(): String {
        return "log_in_page"
    }

    override fun getBuildAction(): ConfigBuilder<ViewStateData>.() -> Unit {
        return {
            topBar {
                createConfig()
            }
        }
    }

    /**
     * Uses the view lifecycle rather than the fragment's, so owners tied to it end with the view.
     */
    override val lifecycleOwner: LifecycleOwner get() = viewLifecycleOwner

    private fun createConfig(): TopBarConfig {
        // The top bar config is a loading state with true passed in.
        return ViewStateLoading(true)
    }
}
