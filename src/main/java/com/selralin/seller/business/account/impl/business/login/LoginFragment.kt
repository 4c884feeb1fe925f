/*
 * Runs the seller login screen, where a user signs in with an SMS code, a phone number and
 * password, or an email and password, and can switch to sign-up or third-party login. Screen state
 * lives in a LoginViewModel resolved for the activity scope, and a SendCodeViewModel handles code
 * requests. In onViewCreated, subscriptions push state changes into the inputs and route errors to
 * LoginErrorHandler. Later, in onViewStateRestored, setupViews attaches text watchers that write
 * each edit back to the view model, then initListener wires the confirm, type-switch, country-code
 * and third-party buttons. The confirm action dispatches on the login type, and results return
 * through the asyncSubscribe callbacks.
 */
package com.selralin.seller.business.account.impl.business.login

import account.login2.LoginErrorHandler
import account.login2.limitMaxLines
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import assem.owner.createAssemVMLazy as createScopedViewModelLazy
import torravan.AssemScope2 as ViewModelScope
import loginstate.PageType
import analytics.events.ButtonClickTracker
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.business.code.SendCodeViewModel
import login.LoginType as LOGIN_TYPE
import com.selralin.seller.business.account.impl.databinding.AccountLoginFragmentBinding
import app.user.IRegionService
import account.login.PinApiException
import app.registry.ServiceRegistry
import loginstate.LoginViewModelState
import tracking.trackLogin
import com.selralin.seller.business.account.impl.R
import config.ConfigBuilder
import pageconfig.ViewStateLoading
import accountmodel.SendCodeType
import account.verify2.SendCodeState
import viewbinding.ext.fragmentInflateBinding
import lifecycle.FragmentCallbacks as ViewStateData

/**
 * Gets its page config and lifecycle owner from AbsLoginFragment through the overrides at the end,
 * and sends click events through the inherited eventLogger.
 */
class LoginFragment : AbsLoginFragment() {

    /**
     * The binding is inflated on first access, which is onCreateView returning its root, so every
     * view reference below goes through this one inflation.
     */
    private val binding: AccountLoginFragmentBinding by fragmentInflateBinding(AccountLoginFragmentBinding::inflate)

    // Resolves the view model for the chosen scope; only the default scope is taken here.
    internal val loginViewModel: LoginViewModel by run {
        // Fixed to the shared scope, so only the first branch ever runs; the Custom and Local
        // branches are reached only if this value changes. The account screen's control piece reads
        // the same (the activity's) view model.
        val scope: ViewModelScope? = ViewModelScope.ActivityScope
        val viewModelClass = LoginViewModel::class
        val tagProvider = AssemTagProvider(viewModelClass)
        // All three branches share this acceptor, so the initial state passes through
        // IdentityFunction and the cast the same way, whichever branch builds the view model.
        val argumentsAcceptor: (LoginViewModelState) -> LoginViewModelState = { IdentityFunction(it) as LoginViewModelState }
        if (scope == ViewModelScope.ActivityScope) {
            // Apart from the factory provider, the only difference from the last branch is that
            // true is passed to each producer here, where the last branch passes false or leaves
            // the flag out.
            AssemVMLazy(
                AssemVMHelper.viewModelClass(this@LoginFragment, viewModelClass),
                tagProvider,
                AssemVMHelper.defaultArguments(),
                AssemVMHelper.ownerProducer(this@LoginFragment, true),
                AssemVMHelper.storeProducer(this@LoginFragment, true),
                OwnerFactoryProvider(this@LoginFragment),
                argumentsAcceptor,
                AssemVMHelper.componentProducer(this@LoginFragment, true),
                AssemVMHelper.providerProducer(this@LoginFragment, true),
                AssemVMHelper.scopeProducer(this@LoginFragment, true)
            )
        } else if (scope is ViewModelScope.ChatTabFactoryBuilder) {
            val factoryProvider = FragmentFactoryProvider(this@LoginFragment)
            createScopedViewModelLazy(
                scope,
                AssemVMHelper.viewModelClass(this@LoginFragment, viewModelClass),
                tagProvider,
                factoryProvider,
                argumentsAcceptor
            )
        } else {
            // A null scope falls through to the default build. Because the delegate is evaluated
            // in the property initializer, any other unsupported scope throws while the fragment
            // is being constructed.
            if (scope != null && scope != ViewModelScope.DefaultScope) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            AssemVMLazy(
                AssemVMHelper.viewModelClass(this@LoginFragment, viewModelClass),
                tagProvider,
                AssemVMHelper.defaultArguments(),
                AssemVMHelper.ownerProducer(this@LoginFragment),
                AssemVMHelper.storeProducer(this@LoginFragment),
                OwnerFactoryProviderAlt(this@LoginFragment),
                argumentsAcceptor,
                AssemVMHelper.componentProducer(this@LoginFragment, false),
                AssemVMHelper.providerProducer(this@LoginFragment, false),
                AssemVMHelper.scopeProducer(this@LoginFragment, false)
            )
        }
    }

    /**
     * Built with default arguments and producers and no scope choice, and its state passes through
     * IdentityFunctionAlt; its sendCodeState is observed in subscribeViewModels.
     */
    private val sendCodeViewModel: SendCodeViewModel by run {
        val viewModelClass = SendCodeViewModel::class
        val tagProvider = AssemTagProviderAlt(viewModelClass)
        AssemVMLazy(
            AssemVMHelper.viewModelClass(this@LoginFragment, viewModelClass),
            tagProvider,
            AssemVMHelper.defaultArguments(),
            AssemVMHelper.ownerProducer(this@LoginFragment),
            AssemVMHelper.storeProducer(this@LoginFragment),
            OwnerFactoryProviderAlt2(this@LoginFragment),
            { state: SendCodeState -> IdentityFunctionAlt(state) as SendCodeState }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the page with BtmSDK, passing the source token from the arguments, which is
        // null when there are no arguments or no such key.
        BtmSDK.registerBtmPageOnCreate(this, "a8116.b9904", arguments?.getString("source_btm_token"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    /**
     * The subscriptions are made here, before onViewStateRestored runs setupViews, so the inputs
     * follow the view model before any watcher writes back to it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        subscribeViewModels()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Setup runs after the superclass restores view state, so restored input text is already
        // present before the watchers are attached and is not fed back as an edit. It runs again
        // whenever the view is recreated.
        setupViews()
    }

    private fun subscribeViewModels() {
        // A change of login type reconfigures which inputs the shared input field shows.
        loginViewModel.selectSubscribe(LoginViewModelState::loginType) { type ->
            binding.loginInputField.setLoginType(type)
        }
        loginViewModel.selectSubscribe(LoginViewModelState::countryCode) { code ->
            binding.loginInputField.binding.phoneInput.countryCode = code
        }
        // Pushes phone, password and email back into the inputs whenever any one changes; an input
        // is only written when its text differs, so edits fed back by the watchers below leave it be.
        loginViewModel.selectSubscribe(
            LoginViewModelState::phoneNumber,
            LoginViewModelState::password,
            LoginViewModelState::email
        ) { phone, password, email ->
            if (binding.loginInputField.binding.phoneInput.input.text.toString() != phone) {
                binding.loginInputField.binding.phoneInput.setText(phone)
            }
            if (binding.loginInputField.binding.passwordInput.input.text.toString() != password) {
                binding.loginInputField.binding.passwordInput.setText(password)
            }
            if (binding.loginInputField.binding.inputField.input.text.toString() != email) {
                binding.loginInputField.binding.inputField.setText(email)
            }
        }
        // Bound to viewLifecycleOwner, so delivery stops when the view is destroyed. onRequest
        // clears old errors, and both onError and onSuccess end with resetState. On success, the
        // countDown value is read from the send-code state at that moment and passed on with the
        // LOGIN send type.
        sendCodeViewModel.asyncSubscribe(
            SendCodeState::sendCodeState,
            viewLifecycleOwner,
            onError = {
                loginViewModel.resetState()
                if (it is PinApiException) {
                    // Only a PinApiException is shown, on the phone input; any other failure just
                    // resets the state with no message here.
                    LoginErrorHandler.handleError(it, binding.loginInputField.binding.phoneInput)
                }
            },
            onRequest = {
                loginViewModel.clearError()
            },
            onSuccess = {
                val state = sendCodeViewModel.currentState
                loginViewModel.sendVerificationCode(state.countDown, SendCodeType.LOGIN)
                binding.loginInputField.binding.phoneInput.clearFocus()
                loginViewModel.resetState()
            }
        )
        // No onRequest or onSuccess handler is passed, so in this fragment only a failed login
        // result has a visible effect.
        loginViewModel.asyncSubscribe(
            LoginViewModelState::loginResult,
            viewLifecycleOwner,
            onError = {
                if (it is PinApiException) {
                    // Only email, phone and password field errors are shown on this page.
                    LoginErrorHandler.handleErrorForField(
                        it,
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
        // The other-methods button gets the sign-up label, while its click handler, set in
        // initListener, starts third-party login.
        binding.otherLoginMethods.loginButton.setText(R.string.general_btn_signup)
        // The form is kept at least one screen tall: on a display 2400 pixels high, minimumHeight
        // becomes 2400, and it becomes 0 if displayMetrics is null.
        binding.formLayout.minimumHeight =
            requireContext().resources.displayMetrics?.heightPixels ?: 0
        binding.titleArea.addEndTextAction(getString(R.string.general_question_noaccount)) {
            onSignUpClicked()
        }
        binding.emailTicketTip.setOnClickAction {
            // The tip's click is only logged with its click token; PageFinder is given the
            // fragment's current view.
            eventLogger.reportButtonClickWithBtm("email_ticket", "c6114.d8456", PageFinder.via(view)).send()
        }
        // Chosen once from the current state at setup time: the code and phone-number types focus
        // the phone input, and email focuses the email input. Later type switches don't change
        // which input is bound.
        when (loginViewModel.currentState.loginType) {
            LOGIN_TYPE.LOGIN_WITH_CODE,
            LOGIN_TYPE.LOGIN_WITH_PHONE_NUMBER -> {
                MuxInputUtils.bindAutoFocus(binding.loginInputField.binding.phoneInput.input, this@LoginFragment)
            }

            LOGIN_TYPE.LOGIN_WITH_EMAIL -> {
                MuxInputUtils.bindAutoFocus(binding.loginInputField.binding.inputField.input, this@LoginFragment)
            }
        }
        // Each watcher sends the finished text to a different view-model entry: the password goes
        // through a direct state copy, the email through updateEmailText, and the phone through
        // setTrimmedText.
        binding.loginInputField.binding.passwordInput.input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                loginViewModel.applyStateUpdate { copy(password = s.toString()) }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        binding.loginInputField.binding.inputField.input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                loginViewModel.updateEmailText(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        binding.loginInputField.binding.phoneInput.input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                loginViewModel.setTrimmedText(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // initListener and updateTitleForRegion run last, after every watcher is attached.
        binding.loginInputField.binding.hintText.setOnClickListener(ForgetPasswordClickListener(300L, this))
        initListener()
        updateTitleForRegion()
    }

    fun updateTitleForRegion() {
        // Looks up the region service through the registry by interface and path name on each
        // call.
        val regionService = ServiceRegistry.first(
            IRegionService::class.java,
            "com/selralin/seller/business/user/service/IRegionService"
        )
        // The comparison ignores case, so a region code of "id" or "ID" both add a second sign-up
        // action to the title.
        if (regionService.getCurrentRegion().code.equals("ID", true)) {
            binding.titleArea.addEndTextAction(getString(R.string.accn_login_button_signupLowerBoth)) { onSignUpClicked() }
        }
    }

    /**
     * Shared by both title actions: it logs the switch, then sets the page type to Register on the
     * shared view model.
     */
    private fun onSignUpClicked() {
        eventLogger.reportButtonClick("switch_sign_up").send()
        loginViewModel.setPageType(PageType.Register)
    }

    private fun initListener() {
        binding.loginInputField.binding.phoneInput.onCountryCodeSelectedListener = {
            loginViewModel.selectCountryCode(it)
        }
        // The click event is logged for every type whether or not the input is valid; only the
        // request itself waits for isValid.
        binding.loginInputField.setOnConfirmClickListener { type, isValid ->
            when (type) {
                LOGIN_TYPE.LOGIN_WITH_CODE -> {
                    if (isValid) {
                        // The phone and code are taken from the current state, and the outcome
                        // returns through the sendCodeState subscription set up in
                        // subscribeViewModels.
                        sendCodeViewModel.sendCodeForRegisterOrLoginIfRegistered(loginViewModel.getFillPhoneCode(loginViewModel.currentState))
                    }
                    eventLogger.reportButtonClickWithBtm(
                        "phone_send_code",
                        "c1424.d2459",
                        PageFinder.via(view)
                    ).send()
                }

                LOGIN_TYPE.LOGIN_WITH_PHONE_NUMBER -> {
                    if (isValid) {
                        // Phone-number login signs in with the phone and password (refreshLogin);
                        // email login goes through loginWithEmail.
                        loginViewModel.refreshLogin()
                    }
                    val params = ButtonClickTracker.getBtmParams("c1424.d1160", PageFinder.via(view))
                    trackLogin(eventLogger, "submit_login_password", params).send()
                }

                LOGIN_TYPE.LOGIN_WITH_EMAIL -> {
                    if (isValid) {
                        loginViewModel.loginWithEmail()
                    }
                    val params = ButtonClickTracker.getBtmParams("c4897.d4485", PageFinder.via(view))
                    trackLogin(eventLogger, "submit_login_email", params).send()
                }
            }
        }
        binding.loginInputField.setOnTypeChangeListener { newType ->
            loginViewModel.updateTypeState(newType)
            when (newType) {
                LOGIN_TYPE.LOGIN_WITH_CODE -> {
                    eventLogger.reportButtonClickWithBtm(
                        "switch_login_sms", "c4897.d2085",
                        PageFinder.via(view)
                    ).send()
                }

                LOGIN_TYPE.LOGIN_WITH_PHONE_NUMBER -> {
                    eventLogger.reportButtonClickWithBtm(
                        "switch_login_password", "c4897.d5851",
                        PageFinder.via(view)
                    ).send()
                }

                LOGIN_TYPE.LOGIN_WITH_EMAIL -> {
                    eventLogger.reportButtonClickWithBtm(
                        "switch_login_email",
                        "c1424.d8811",
                        PageFinder.via(view)
                    ).send()
                }
            }
        }
        // Tapping the country code only logs it; the chosen code reaches the view model through
        // onCountryCodeSelectedListener.
        binding.loginInputField.binding.phoneInput.onClickCountryCode = {
            eventLogger.reportButtonClick("phone_country_code").send()
        }
        binding.otherLoginMethods.loginButton.setOnClickListener {
            val tiktokLoginParams = ButtonClickTracker.getBtmParams(
                "c6114.d0129",
                PageFinder.via(view)
            )
            trackLogin(
                eventLogger,
                "log_in_tiktok",
                tiktokLoginParams
            ).send()
            // Logged before the third-party login starts, using requireActivity, which throws if
            // the fragment is not attached.
            loginViewModel.startThirdPartyLogin(requireActivity())
        }
    }

    override fun getPopupId(): String {
        // A fixed id that the base class reads for this page.
        return "log_in_page"
    }

    /**
     * The getter returns a new builder block on each read, and that block adds a loading entry
     * made by createConfig.
     */
    override val buildAction: ConfigBuilder<ViewStateData>.() -> Unit
        get() = {
            loading {
                createConfig()
            }
        }

    /**
     * Uses the view's lifecycle owner, which Android only provides while the fragment has a view
     * and which throws otherwise.
     */
    override val lifecycleOwner: LifecycleOwner get() = viewLifecycleOwner

    private fun createConfig(): ViewStateLoading {
        // The page's loading state, with true passed in.
        return ViewStateLoading(true)
    }
}
