/*
 * Drives a seller login screen where the user enters an email or phone number and signs in with
 * either a password or a one-time code. The local loginType field and the activity-scoped
 * LoginViewModel mirror each other: switchLoginType updates the views and pushes the type to the
 * view model, and the view model's loginType subscription calls back into switchLoginType through
 * onLoginType. Text watchers on the email/phone field pick the mode from the typed text. Send-code
 * and login requests are observed asynchronously, with setLoading on request and resetState on
 * success or error, and onViewCreated must run setupViews before observeViewModels.
 */
package com.selralin.seller.business.account.impl.v2

import account.login.PinApiException
import account.login2.LoginErrorHandler
import account.login2.limitMaxLines
import app.agreement.AgreementTextProvider
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.account.input.NavBarHelper
import app.resources.R
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.business.code.SendCodeViewModel
import com.selralin.seller.business.account.impl.business.login.LoginViewModel
import com.selralin.seller.business.account.impl.databinding.AccountLoginFragmentV2Binding
import loginstate.PageType as LoginPage
import loginstate.LoginViewModelState
import login.LoginType as LOGIN_TYPE
import app.account.country.CountryCode
import account.verify2.SendCodeState
import lifecycle.FragmentCallbacks as ViewStateData
import accountmodel.SendCodeType
import viewbinding.ext.fragmentInflateBinding
import config.ConfigBuilder
import pageconfig.ViewStateLoading

class LoginFragmentV2 : AbsLoginFragment() {

    /**
     * Two screen modes, a narrower set than the imported LOGIN_TYPE, which splits password login
     * into phone and email.
     */
    enum class LoginType {
        LOGIN_WITH_CODE, LOGIN_WITH_PASSWORD,
    }

    /**
     * It starts as LOGIN_WITH_PASSWORD, so the switchLoginType(LOGIN_WITH_PASSWORD) call in
     * setupViews returns at its guard, and the first visibilities come from the layout.
     */
    internal var loginType = LoginType.LOGIN_WITH_PASSWORD
    internal val binding by fragmentInflateBinding(AccountLoginFragmentV2Binding::inflate)

    /**
     * Activity scope shares this instance, and its state, with other screens of the same activity,
     * so it outlives this fragment.
     */
    internal val loginViewModel by assemViewModel(
        clazz = LoginViewModel::class,
        scope = VMScope.Activity,
    )

    internal val sendCodeViewModel by assemViewModel(
        clazz = SendCodeViewModel::class,
    )

    override val buildAction: (ConfigBuilder<ViewStateData>) -> Unit
        get() = { it.loading { ViewStateLoading(true) } }
    override fun getPopupId(): String = "log_in_page_v2"
    override val lifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwner

    /**
     * Builds the agreement text from the two strings, then bolds the first occurrence of each one
     * inside the formatted result.
     */
    private fun buildAgreementText(): SpannableStringBuilder {
        val text = AgreementTextProvider.formatSystemsText(
            context,
            getString(R.string.ttssellerus_system_sign_in),
            getString(R.string.string_privacy_policy),
        )
        val colorShown = context?.getString(R.string.ttssellerus_system_sign_in)
            ?: ""
        val colorHidden = context?.getString(R.string.string_privacy_policy) ?: ""

        val colorText = SpannableStringBuilder(text)
        // Spans are skipped when indexOf finds nothing; for example, a 7-character string found at
        // 20 is bolded over 20 to 27, and being exclusive-exclusive the span does not grow when
        // text is inserted at either end.
        var start = text.indexOf(colorShown)
        if (start != -1) {
            colorText.setSpan(
                StyleSpan(Typeface.BOLD), start,
                start + colorShown.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        start = text.indexOf(colorHidden)
        if (start != -1) {
            colorText.setSpan(
                StyleSpan(Typeface.BOLD), start,
                start + colorHidden.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return colorText
    }

    private fun observeViewModels() {
        loginViewModel.selectSubscribe(LoginViewModelState::loginType) { type -> onLoginType(type) }
        loginViewModel.selectSubscribe(LoginViewModelState::countryCode) { code -> onCountryCode(code) }
        loginViewModel.selectSubscribe(
            LoginViewModelState::phoneNumber,
            LoginViewModelState::password,
            LoginViewModelState::email
        ) { phone, password, email -> onPhoneEmailPass(phone, password, email) }
        // After a code is sent, the countdown from the send-code state and the full phone text are
        // handed to the login view model. Errors always clear loading, but only a PinApiException
        // shows its message in firstText.
        sendCodeViewModel.asyncSubscribe(SendCodeState::sendCodeState, viewLifecycleOwner, onError = { e ->
            loginViewModel.resetState()
            if (e is PinApiException) {
                binding.firstText.text = e.errorMsg
                binding.firstText.visibility = View.VISIBLE
            }
        }, onRequest = { loginViewModel.setLoading() }, onSuccess = { _ ->
            loginViewModel.sendVerificationCode(
                countDown = sendCodeViewModel.currentState.countDown,
                sendCodeType = SendCodeType.LOGIN,
                phoneNum = binding.emailPhoneInput.fullTextForSubmitLogin
            )
            binding.emailPhoneInput.clearFocus()
            loginViewModel.resetState()
        })
        // Only failures are handled here: a PinApiException goes to LoginErrorHandler and the
        // error is cleared from state.
        loginViewModel.asyncSubscribe(
            LoginViewModelState::loginResult,
            viewLifecycleOwner,
            onError = { e ->
                loginViewModel.resetState()
                if (e is PinApiException) {
                    LoginErrorHandler.handleError(e, null)
                    loginViewModel.clearError()
                }
            },
            onRequest = { loginViewModel.setLoading() }
        )
    }

    private fun setupViews() {
        binding.submitButton.apply {
            limitMaxLines()
            // Sets the starting enabled state from the current text; the watcher below keeps it in
            // step afterwards.
            isEnabled = !binding.emailPhoneInput.input.text.isNullOrEmpty()
        }
        with(NavBarHelper) {
            binding.navBar.setupNavBar(requireActivity())
        }
        // Makes the scroll content at least one screen tall in pixels, or 0 if no display metrics
        // are returned.
        binding.secondaryLayout.minimumHeight = requireContext().resources.displayMetrics?.heightPixels ?: 0
        // A one-shot flag: it is cleared as soon as it is read, so the form shows only on this
        // creation and the agreement text is built only when it is visible.
        if (loginViewModel.sendCodeFlag) {
            loginViewModel.sendCodeFlag = false
            binding.formLayout.visibility = View.VISIBLE
            binding.fourthText.text = buildAgreementText()
        } else {
            binding.formLayout.visibility = View.GONE
        }

        switchLoginType(LoginType.LOGIN_WITH_PASSWORD)
        MuxInputUtils.bindAutoFocus(binding.emailPhoneInput.input, this@LoginFragmentV2)
        binding.emailPhoneInput.input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.submitButton.isEnabled = !s.isNullOrEmpty()
                binding.firstText.visibility = View.GONE
                if (s.isNullOrEmpty()) {
                    switchLoginType(LoginType.LOGIN_WITH_PASSWORD)
                    binding.otherLoginSwitch.visibility = View.GONE
                }
                // The switch is hidden after switchLoginType because that method makes it visible.
                // When the mode was already password, the method returns early, and the hide still
                // applies.
                if (with(NavBarHelper) { s.toString().isNumeric() }) {
                    if (binding.passwordInput.input.text.isNullOrEmpty()) {
                        switchLoginType(LoginType.LOGIN_WITH_CODE)
                    }
                } else {
                    switchLoginType(LoginType.LOGIN_WITH_PASSWORD)
                    binding.otherLoginSwitch.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        binding.passwordInput.showCheckRules = false
        // Typing a password only hides an earlier error message; it never changes the mode.
        binding.passwordInput.input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.firstText.visibility = View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Each listener receives this fragment and a 300L argument.
        binding.forgetPassword.setOnClickListener(ForgetPasswordClickListener(300L, this))
        binding.otherLoginSwitch.setOnClickListener(LoginModeToggleListener(300L, this))
        binding.submitButton.setOnClickListener(SubmitLoginClickListener(300L, this))
        // Tapping the country code only logs an event here.
        binding.emailPhoneInput.onClickCountryCode = {
            eventLogger.newEvent("phone_country_code").send()
        }
    }

    /**
     * The equality guard stops the round trip: updateTypeState feeds back through the loginType
     * subscription into onLoginType, which then returns here without doing more.
     */
    internal fun switchLoginType(type: LoginType) {
        if (loginType == type) return
        loginType = type
        when (loginType) {
            LoginType.LOGIN_WITH_PASSWORD -> {
                binding.sixthText.visibility = View.VISIBLE
                binding.passwordInput.visibility = View.VISIBLE
                binding.forgetPassword.visibility = View.VISIBLE
                binding.otherLoginSwitch.visibility = View.VISIBLE
                binding.otherLoginSwitch.text = getString(R.string.string_log_in_code_choice)
                binding.otherLoginSwitch.setTextColor(context?.let { MuxResourceUtils.resolveColor(it, R.color.colorO) } ?: Color.BLACK)
                // Password mode is stored as phone or email login, depending on whether the
                // current input passes isNumeric.
                if (with(NavBarHelper) { binding.emailPhoneInput.input.text.toString().isNumeric() }) {
                    loginViewModel.updateTypeState(LOGIN_TYPE.LOGIN_WITH_PHONE_NUMBER)
                } else {
                    loginViewModel.updateTypeState(LOGIN_TYPE.LOGIN_WITH_EMAIL)
                }
            }

            // Code mode hides the password field, its label and the forgot-password link, and
            // relabels the switch so it offers password login.
            LoginType.LOGIN_WITH_CODE -> {
                binding.sixthText.visibility = View.GONE
                binding.passwordInput.visibility = View.GONE
                binding.forgetPassword.visibility = View.GONE
                binding.otherLoginSwitch.visibility = View.VISIBLE
                binding.otherLoginSwitch.text = getString(R.string.string_log_in_with_password)
                binding.otherLoginSwitch.setTextColor(context?.let { MuxResourceUtils.resolveColor(it, R.color.colorO) } ?: Color.BLACK)
                loginViewModel.updateTypeState(LOGIN_TYPE.LOGIN_WITH_CODE)

            }
        }
    }

    /**
     * Maps the view model's three types onto the two screen modes; both email and phone number
     * mean password mode.
     */
    private fun onLoginType(type: LOGIN_TYPE) {
        when (type) {
            LOGIN_TYPE.LOGIN_WITH_CODE -> {
                switchLoginType(LoginType.LOGIN_WITH_CODE)
            }

            LOGIN_TYPE.LOGIN_WITH_EMAIL -> {
                switchLoginType(LoginType.LOGIN_WITH_PASSWORD)
            }

            LOGIN_TYPE.LOGIN_WITH_PHONE_NUMBER -> {
                switchLoginType(LoginType.LOGIN_WITH_PASSWORD)
            }
        }
    }

    private fun onCountryCode(code: CountryCode) {
        binding.emailPhoneInput.countryCode = code
    }

    /**
     * The phone number is used only when it is non-empty and the field already holds numeric text;
     * otherwise the email is written. setText fires the text watchers, which may change the mode
     * again.
     */
    private fun onPhoneEmailPass(
        phone: String,
        password: String,
        email: String
    ) {
        if (phone.isNotEmpty() && with(NavBarHelper) { binding.emailPhoneInput.input.text.toString().isNumeric() }) {
            binding.emailPhoneInput.input.setText(phone)
        } else {
            binding.emailPhoneInput.input.setText(email)
        }
        binding.passwordInput.input.setText(password)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the page with BtmSDK, passing the source token from arguments, which is null
        // when the argument is absent.
        BtmSDK.registerBtmPageOnCreate(
            this,
            "a8116.b9904",
            arguments?.getString("source_btm_token")
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding delegate inflates the layout, so this only returns its root.
        return binding.root
    }

    override fun onDestroy() {
        // The activity-scoped view model outlives this fragment, so its trimmed text is cleared
        // here on the way out.
        loginViewModel.setTrimmedText("")
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Sets the page type on every resume, since other screens that share this view model may
        // have changed it.
        loginViewModel.setPageType(LoginPage.Login)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The views and watchers must exist before the subscriptions deliver their first state,
        // because that state calls setText and switchLoginType on those views.
        setupViews()
        observeViewModels()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }
}
