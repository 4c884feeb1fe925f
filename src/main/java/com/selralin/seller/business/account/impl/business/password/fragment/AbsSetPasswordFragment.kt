/*
 * Runs a password-setting screen where the user verifies either a phone number or an email with a
 * code, while subclasses supply the scene, the password rules, the title and the actual send and
 * submit calls. In onViewCreated the account inputs are filled from the signed-in account first,
 * then from the arguments stored by prepareArguments, and the calling code finally falls back to
 * the user's country. It then wires the listeners and subscribes to three view models: two
 * SendCodeViewModel instances kept apart by fixed keys, and SetPasswordViewModel for page loading
 * and the submit result. accountType is the shared state that decides which password pair, code
 * field and identifier input are shown, validated and submitted, and changeAccountType is the one
 * place that changes it after creation. Each edit reruns validateInputs, which keeps the submit
 * button's enabled state current.
 */
package com.selralin.seller.business.account.impl.business.password.fragment

import account.login.PinApiException
import account.login2.LoginErrorHandler
import account.model.Account as AccountInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import app.account.country.CountryCode
import res.DrawableIds
import resources.AccountStrings as ResourceIds
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import validation.InputRules
import app.ui.item.ActionBuilder
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.mux.input.InputRule
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import account.verify2.SendCodeState
import com.selralin.seller.business.account.impl.business.code.SendCodeViewModel
import app.setpassword.SetPasswordState
import com.selralin.seller.business.account.impl.business.password.viewmodel.SetPasswordViewModel
import com.selralin.seller.business.account.impl.databinding.AccountSetPasswordFragmentBinding
import event.LoadingDismissEvent
import kotlinx.coroutines.Dispatchers
import viewbinding.ext.fragmentInflateBinding

abstract class AbsSetPasswordFragment : AbsLoginFragment(), NavBarHolder {

    /**
     * onCreateView returns the root of this binding, so the layout is inflated lazily on first
     * access, and all view wiring in this class goes through it.
     */
    protected val binding: AccountSetPasswordFragmentBinding by fragmentInflateBinding(InflateBinding)

    /**
     * Keyed by "assem_" plus the class name. Its getAccountInfo decides throughout the class
     * whether identifiers come from a signed-in account or from the editable inputs, and its
     * pageState and setResult drive the state view and the loading dialog.
     */
    protected val viewModel: SetPasswordViewModel by run {
        val viewModelClass = SetPasswordViewModel::class
        AssemVMLazy(
            AssemVMHelper.viewModelClass(this, viewModelClass),
            { "assem_" + viewModelClass.java.name },
            AssemVMHelper.defaultArguments(),
            AssemVMHelper.ownerProducer(this),
            AssemVMHelper.storeProducer(this),
            ViewModelFactoryProvider(this),
            { it },
        )
    }

    /**
     * Phone and email code sending use the same SendCodeViewModel class. The two different keys
     * give two separate instances, so a spinner, countdown or error on one never lands on the
     * other's field.
     */
    protected val phoneSendCodeViewModel: SendCodeViewModel by run {
        val viewModelClass = SendCodeViewModel::class
        AssemVMLazy(
            AssemVMHelper.viewModelClass(this, viewModelClass),
            { PHONE_SEND_CODE_VIEW_MODEL_KEY },
            AssemVMHelper.defaultArguments(),
            AssemVMHelper.ownerProducer(this),
            AssemVMHelper.storeProducer(this),
            ViewModelFactoryProvider(this),
            { it },
        )
    }

    protected val emailSendCodeViewModel: SendCodeViewModel by run {
        val viewModelClass = SendCodeViewModel::class
        AssemVMLazy(
            AssemVMHelper.viewModelClass(this, viewModelClass),
            { EMAIL_SEND_CODE_VIEW_MODEL_KEY },
            AssemVMHelper.defaultArguments(),
            AssemVMHelper.ownerProducer(this),
            AssemVMHelper.storeProducer(this),
            ViewModelFactoryProvider(this),
            { it },
        )
    }

    // 1 = phone, 2 = email
    protected var accountType: Int = 1

    /**
     * Must run after the view exists, because it subscribes with viewLifecycleOwner and touches
     * binding; onViewCreated calls it last among the setup steps. One MuxLoadingDialog is shared
     * by the setResult subscription and the LoadingDismissEvent observer, so either of them can
     * close the dialog that setResult's loading state opened.
     */
    private fun observeViewModels() {
        val dialog = MuxLoadingDialog(requireContext())
        // Phone code request: loading shows the spinner on secondSendCodeEditText and success
        // starts its countdown. Failure calls startCountDown(-1) on the same field, then hands a
        // PinApiException to LoginErrorHandler together with the phone-side fields.
        phoneSendCodeViewModel.asyncSubscribe(
            SendCodeState::sendCodeState,
            viewLifecycleOwner,
            onFail = {
                binding.secondSendCodeEditText.startCountDown(-1)
                if (it is PinApiException) {
                    LoginErrorHandler.handleErrorForField(it, binding.muxEditTextField, binding.phoneInputEditText, binding.secondSendCodeEditText, binding.fourthPasswordEditText)
                }
            },
            onLoading = {
                binding.secondSendCodeEditText.showSpinner()
            },
            onSuccess = {
                binding.secondSendCodeEditText.startCountDown()
            }
        )
        // Same pattern for the email code field sendCodeEditText, with thirdPasswordEditText as
        // the last field handed to the error handler.
        emailSendCodeViewModel.asyncSubscribe(
            SendCodeState::sendCodeState,
            viewLifecycleOwner,
            onFail = {
                binding.sendCodeEditText.startCountDown(-1)
                if (it is PinApiException) {
                    LoginErrorHandler.handleErrorForField(it, binding.muxEditTextField, binding.phoneInputEditText, binding.sendCodeEditText, binding.thirdPasswordEditText)
                }
            },
            onLoading = {
                binding.sendCodeEditText.showSpinner()
            },
            onSuccess = {
                binding.sendCodeEditText.startCountDown()
            }
        )
        // Page load toggles between the form and the state view. Loading shows the default state,
        // failure resets the state view (its button calls initData again, see onViewCreated), and
        // success hides it and shows the scroll view.
        viewModel.asyncSubscribe(
            SetPasswordState::pageState,
            viewLifecycleOwner,
            onFail = {
                binding.stateView.visibility = View.VISIBLE
                binding.scrollView.visibility = View.GONE
                binding.stateView.reset()
            },
            onLoading = {
                binding.scrollView.visibility = View.GONE
                binding.stateView.visibility = View.VISIBLE
                binding.stateView.showDefaultState()
            },
            onSuccess = {
                binding.stateView.hide()
                binding.scrollView.visibility = View.VISIBLE
                binding.stateView.visibility = View.GONE
            }
        )
        // Writes a code delivered through SendCodeState.code into the phone code field. It is
        // registered without the viewLifecycleOwner argument that the other subscriptions pass,
        // and the email side has no such subscription.
        phoneSendCodeViewModel.selectSubscribe(SendCodeState::code) { code ->
            binding.secondSendCodeEditText.input.setText(code)
        }
        // Submit result: loading shows the shared dialog through showLoadingDialog, and both
        // success and failure dismiss it.
        viewModel.asyncSubscribe(
            SetPasswordState::setResult,
            viewLifecycleOwner,
            onFail = {
                if (it is PinApiException) {
                    // The error is routed to the code, confirm and pin fields of the visible
                    // account type.
                    val isPhone = accountType == 1
                    // Example: with accountType 2 the handler gets sendCodeEditText,
                    // passwordEditText and secondMuxEditTextField, and any value other than 1 also
                    // takes this email set.
                    LoginErrorHandler.handleErrorForField(
                        it,
                        binding.muxEditTextField,
                        binding.phoneInputEditText,
                        if (isPhone) binding.secondSendCodeEditText else binding.sendCodeEditText,
                        if (isPhone) binding.secondPasswordEditText else binding.passwordEditText,
                        if (isPhone) binding.thirdMuxEditTextField else binding.secondMuxEditTextField
                    )
                }
                dialog.dismiss()
            },
            onLoading = {
                showLoadingDialog(
                    dialog,
                    CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoErMKImsTyjGuCn0eN1myF/lAVAQvryxq/cmKgnQrdVAkkpy2LtDXQ6", null)
                )
            },
            onSuccess = {
                dialog.dismiss()
            }
        )
        // Any LoadingDismissEvent posted on the application-scope event bus closes the dialog, so
        // other code can end the loading state without a setResult update.
        val onEvent: (LoadingDismissEvent) -> Unit = { dialog.dismiss() }
        val dispatcher = Dispatchers.Main.immediate
        val state = Lifecycle.State.STARTED
        // The bus core comes from the application-scope provider, and events are matched by the
        // event class's name string rather than by the class itself.
        val core = ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
        val name = LoadingDismissEvent::class.java.name
        // Observed with the view lifecycle as owner, on the immediate main dispatcher so the
        // dismiss runs without an extra post when already on the main thread.
        core.observeEvent(viewLifecycleOwner, name, state, dispatcher, false, onEvent)
    }

    /**
     * Called once from onViewCreated after fillAccountFields, so the first setText calls there run
     * before any of these listeners exist. Later refills from refreshAccountInputs do trigger
     * them.
     */
    private fun addTextWatchers() {
        // The email field is validated on blur only when it has text, so leaving it empty shows no
        // email-rule error.
        binding.muxEditTextField.doOnLoseFocus {
            val text: CharSequence? = binding.muxEditTextField.input.text
            if (!text.isNullOrEmpty()) {
                binding.muxEditTextField.validateInput()
            }
        }
        // On the phone side, fourthPasswordEditText holds the password and secondPasswordEditText
        // the confirmation. Leaving the confirmation compares the two texts and then shows or
        // clears the mismatch tip on the confirmation.
        binding.secondPasswordEditText.doOnLoseFocus {
            if (binding.fourthPasswordEditText.getText().toString() != binding.secondPasswordEditText.getText().toString()) {
                binding.secondPasswordEditText.showErrorTips(context?.getString(ResourceIds.passwordNotMatch) ?: "")
            } else {
                binding.secondPasswordEditText.hideErrorAndTags()
                binding.secondPasswordEditText.showDefaultDivider()
            }
        }
        // Done on the keyboard of either confirmation field only hides the keyboard and consumes
        // the action; it does not submit.
        binding.secondPasswordEditText.input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                MuxInputUtils.hideKeyboard(activity, true)
                true
            } else {
                false
            }
        }
        binding.passwordEditText.input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                MuxInputUtils.hideKeyboard(activity, true)
                true
            } else {
                false
            }
        }
        // Email-side twin of the check above: thirdPasswordEditText is the password and
        // passwordEditText the confirmation.
        binding.passwordEditText.doOnLoseFocus {
            if (binding.thirdPasswordEditText.getText().toString() != binding.passwordEditText.getText().toString()) {
                binding.passwordEditText.showErrorTips(context?.getString(ResourceIds.passwordNotMatch) ?: "")
            } else {
                binding.passwordEditText.hideErrorAndTags()
                binding.passwordEditText.showDefaultDivider()
            }
        }
        // Leaving the password field re-checks the match only once the confirmation has text, and
        // the tip still goes on the confirmation. Example: password "abc1" with an empty
        // confirmation shows nothing, while confirmation "abc2" shows the mismatch tip.
        binding.fourthPasswordEditText.doOnLoseFocus {
            if (binding.secondPasswordEditText.getText().toString().isNotEmpty()) {
                if (binding.fourthPasswordEditText.getText().toString() != binding.secondPasswordEditText.getText().toString()) {
                    binding.secondPasswordEditText.showErrorTips(context?.getString(ResourceIds.passwordNotMatch) ?: "")
                } else {
                    binding.secondPasswordEditText.hideErrorAndTags()
                    binding.secondPasswordEditText.showDefaultDivider()
                }
            }
        }
        // Same rule for the email pair.
        binding.thirdPasswordEditText.doOnLoseFocus {
            if (binding.passwordEditText.getText().toString().isNotEmpty()) {
                if (binding.thirdPasswordEditText.getText().toString() != binding.passwordEditText.getText().toString()) {
                    binding.passwordEditText.showErrorTips(context?.getString(ResourceIds.passwordNotMatch) ?: "")
                } else {
                    binding.passwordEditText.hideErrorAndTags()
                    binding.passwordEditText.showDefaultDivider()
                }
            }
        }
        // The phone/email selector goes through changeAccountType, which reruns every dependent
        // update.
        binding.phoneEmailSelectGroup.setOnSelectListener { changeAccountType(it) }
        // Each field that feeds updateSubmitButton revalidates on every edit, even fields of the
        // hidden type, because validateInputs reads only the current type's fields.
        binding.fourthPasswordEditText.input.doAfterTextChanged { validateInputs() }
        binding.thirdPasswordEditText.input.doAfterTextChanged { validateInputs() }
        binding.secondPasswordEditText.input.doAfterTextChanged { validateInputs() }
        binding.passwordEditText.input.doAfterTextChanged { validateInputs() }
        binding.secondSendCodeEditText.input.doAfterTextChanged { validateInputs() }
        binding.sendCodeEditText.input.doAfterTextChanged { validateInputs() }
        // Identifier edits also refresh the send-code button, which is enabled only while the
        // current type's identifier is non-empty.
        binding.phoneInputEditText.input.doAfterTextChanged {
            validateInputs()
            updateSendCodeButtons()
        }
        binding.muxEditTextField.input.doAfterTextChanged {
            validateInputs()
            updateSendCodeButtons()
        }
        // Only in this scene do edits to these two extra fields rerun validation. The setResult
        // error handler receives them in every scene.
        if (getScene() == "reset_pin_password") {
            binding.secondMuxEditTextField.input.doAfterTextChanged { validateInputs() }
            binding.thirdMuxEditTextField.input.doAfterTextChanged { validateInputs() }
        }
    }

    /**
     * Shows the current type's password pair and hides the other; an accountType other than 1 or 2
     * leaves visibility unchanged.
     */
    private fun updateFieldVisibility() {
        when (accountType) {
            1 -> {
                binding.thirdPasswordEditText.visibility = View.GONE
                binding.passwordEditText.visibility = View.GONE
                binding.fourthPasswordEditText.visibility = View.VISIBLE
                binding.secondPasswordEditText.visibility = View.VISIBLE
            }
            2 -> {
                binding.thirdPasswordEditText.visibility = View.VISIBLE
                binding.passwordEditText.visibility = View.VISIBLE
                binding.fourthPasswordEditText.visibility = View.GONE
                binding.secondPasswordEditText.visibility = View.GONE
            }
        }
    }

    /**
     * Refills the account inputs from their current sources so that visibility follows a changed
     * accountType; the email field is refilled with its own text.
     */
    private fun refreshAccountInputs() {
        fillAccountFields(getCallingCode(), getPhoneNumber(), binding.muxEditTextField.getText().toString())
    }

    /**
     * The country is the first match for the calling code, or the user's country when none
     * matches, and both phone inputs get the number. For phone, a signed-in account shows the
     * disabled otherMuxEditTextField in place of the editable phone input. For email, the email
     * input is shown and is enabled only when no account is signed in.
     */
    private fun fillAccountFields(callingCode: String, phone: String, email: String) {
        binding.phoneInputEditText.countryCode =
            CountryCode.getCountriesByCallingCode(callingCode).firstOrNull() ?: CountryCode.getUserCountry()
        binding.phoneInputEditText.setText(phone)
        binding.muxEditTextField.setText(email)
        binding.otherMuxEditTextField.setText(phone)
        when (accountType) {
            1 -> {
                if (viewModel.getAccountInfo() == null) {
                    binding.phoneInputEditText.visibility = View.VISIBLE
                    binding.otherMuxEditTextField.visibility = View.GONE
                } else {
                    binding.otherMuxEditTextField.visibility = View.VISIBLE
                    binding.phoneInputEditText.visibility = View.GONE
                }
                binding.muxEditTextField.visibility = View.GONE
            }
            2 -> {
                binding.muxEditTextField.input.isEnabled = viewModel.getAccountInfo() == null
                binding.phoneInputEditText.visibility = View.GONE
                binding.otherMuxEditTextField.visibility = View.GONE
                binding.muxEditTextField.visibility = View.VISIBLE
            }
        }
    }

    private fun updateSendCodeButtons() {
        updateSendCodeViews(accountType, getPhoneNumber(), binding.muxEditTextField.getText().toString())
    }

    /**
     * Shows only the current type's code field and enables its send button while the identifier is
     * non-empty. Example: setType 1 with mobile "" hides sendCodeEditText, shows
     * secondSendCodeEditText and disables sending.
     */
    private fun updateSendCodeViews(setType: Int, mobile: String, email: String) {
        when (setType) {
            1 -> {
                binding.sendCodeEditText.visibility = View.GONE
                binding.secondSendCodeEditText.visibility = View.VISIBLE
                if (mobile.isNotEmpty()) {
                    binding.secondSendCodeEditText.enableSendCode()
                } else {
                    binding.secondSendCodeEditText.disableSendCode()
                }
            }
            2 -> {
                binding.sendCodeEditText.visibility = View.VISIBLE
                binding.secondSendCodeEditText.visibility = View.GONE
                if (email.isNotEmpty()) {
                    binding.sendCodeEditText.enableSendCode()
                } else {
                    binding.sendCodeEditText.disableSendCode()
                }
            }
        }
    }

    /**
     * Passes the current type's password, confirmation and code, plus both identifiers, to the
     * overridable updateSubmitButton. Any other accountType leaves the button untouched.
     */
    private fun validateInputs() {
        when (accountType) {
            1 -> updateSubmitButton(
                binding.fourthPasswordEditText.getText().toString(),
                binding.secondPasswordEditText.getText().toString(),
                binding.secondSendCodeEditText.getText().toString(),
                getPhoneNumber(),
                binding.muxEditTextField.getText().toString(),
                accountType
            )
            2 -> updateSubmitButton(
                binding.thirdPasswordEditText.getText().toString(),
                binding.passwordEditText.getText().toString(),
                binding.sendCodeEditText.getText().toString(),
                getPhoneNumber(),
                binding.muxEditTextField.getText().toString(),
                accountType
            )
        }
    }

    /**
     * With a signed-in account this is the account's countryCode converted with toString;
     * otherwise it is the calling code of the country chosen in the phone input.
     */
    private fun getCallingCode(): String {
        return if (viewModel.getAccountInfo() != null) {
            viewModel.getAccountInfo()?.countryCode.toString()
        } else {
            binding.phoneInputEditText.countryCode.callingCode
        }
    }

    private fun getPhoneNumber(): String {
        return if (viewModel.getAccountInfo() != null) {
            viewModel.getAccountInfo()?.mobile.toString()
        } else {
            binding.phoneInputEditText.getText().toString()
        }
    }

    /**
     * Unlike getPhoneNumber, the input branch returns fullPhone from the phone input; with a
     * signed-in account both return the account's mobile.
     */
    private fun getFullPhone(): String {
        return if (viewModel.getAccountInfo() != null) {
            viewModel.getAccountInfo()?.mobile.toString()
        } else {
            binding.phoneInputEditText.fullPhone
        }
    }

    /**
     * Re-checks the match and the password rules for the current type. A mismatch puts a tip on
     * the confirmation and broken rules list the rules on the password field, and it submits only
     * when both checks pass. Example: accountType 1 with equal passwords that fail the rules sets
     * the tips, leaves isValid false and sends nothing.
     */
    internal fun submitFromButton() {
        var isValid = false
        when (accountType) {
            1 -> {
                var passwordMatch = true
                if (binding.fourthPasswordEditText.getText().toString() != binding.secondPasswordEditText.getText().toString()) {
                    binding.secondPasswordEditText.showErrorTips(context?.getString(ResourceIds.passwordNotMatch) ?: "")
                    passwordMatch = false
                }
                if (!binding.fourthPasswordEditText.validateInput(false)) {
                    binding.fourthPasswordEditText.setTipsText(binding.fourthPasswordEditText.buildRulesText(inputRules, true))
                } else {
                    isValid = passwordMatch
                }
            }
            2 -> {
                var passwordMatch = true
                if (binding.thirdPasswordEditText.getText().toString() != binding.passwordEditText.getText().toString()) {
                    binding.passwordEditText.showErrorTips(context?.getString(ResourceIds.passwordNotMatch) ?: "")
                    passwordMatch = false
                }
                if (!binding.thirdPasswordEditText.validateInput(false)) {
                    binding.thirdPasswordEditText.setTipsText(binding.thirdPasswordEditText.buildRulesText(inputRules, true))
                } else {
                    isValid = passwordMatch
                }
            }
            else -> isValid = true
        }
        // For an accountType other than 1 or 2, isValid is true but the when below matches
        // nothing, so nothing is submitted.
        if (isValid) {
            when (accountType) {
                // The password sent is taken from the password field, not the confirmation;
                // equality was checked above.
                1 -> submitPhonePassword(
                    getFullPhone(),
                    binding.secondSendCodeEditText.getText().toString(),
                    binding.fourthPasswordEditText.getText().toString()
                )
                2 -> submitEmailPassword(
                    binding.muxEditTextField.getText().toString(),
                    binding.sendCodeEditText.getText().toString(),
                    binding.thirdPasswordEditText.getText().toString()
                )
            }
        }
    }

    /**
     * Hook for subclasses, called last in changeAccountType after every view reflects the new
     * type; empty here.
     */
    open fun onAccountTypeChanged() {
    }

    /**
     * Every check must pass to enable the button; when all pass but the identifier is
     * empty the button is disabled.
     */
    open fun updateSubmitButton(password: String, confirmPassword: String, code: String, mobile: String, email: String, setType: Int) {
        // The password and confirmation arguments are tested only for emptiness, while rule
        // validity and matching are read from the fields for setType. Example: setType 1 with all
        // fields filled, rules passing, passwords matching and mobile "" leaves the button
        // disabled.
        val passwordValid = when (setType) {
            1 -> binding.fourthPasswordEditText.validateInput(false)
            2 -> binding.thirdPasswordEditText.validateInput(false)
            else -> false
        }
        val passwordMatch = when (setType) {
            1 -> binding.fourthPasswordEditText.getText().toString() == binding.secondPasswordEditText.getText().toString()
            2 -> binding.thirdPasswordEditText.getText().toString() == binding.passwordEditText.getText().toString()
            else -> false
        }
        if (password.isEmpty() || confirmPassword.isEmpty() || code.isEmpty() || !passwordValid || !passwordMatch) {
            binding.submitButton.isEnabled = false
            return
        }
        if (setType == 1 && mobile.isNotEmpty()) {
            binding.submitButton.isEnabled = true
        } else if (setType == 2 && email.isNotEmpty()) {
            binding.submitButton.isEnabled = true
        } else {
            binding.submitButton.isEnabled = false
        }
    }

    /**
     * The back icon delegates to the activity's back handling.
     */
    override fun getNavBar(): MuxNavBar.NavActions {
        return MuxNavBar.NavActions().addStartActions(
            ActionBuilder().setIconRes(DrawableIds.iconBack).setOnClickListener {
                activity?.onBackPressed()
            }
        )
    }

    /**
     * initData runs before the view exists, and the state view's retry button calls it again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    /**
     * Pan while paused and resize while resumed, so the resize mode applies only while this
     * screen is in front.
     */
    override fun onPause() {
        super.onPause()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * Order matters: the fields are filled before addTextWatchers, so the initial setText calls
     * raise no validation, and observeViewModels runs after the listeners are set. Example: with
     * no account and no arguments, the user's country calling code is used and phone and email are
     * empty.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val currentAccount = viewModel.getAccountInfo()
        // The calling code falls back from the account's countryCode to the argument, then to the
        // user's country, and the result is converted with toString.
        val callingCode = (
            currentAccount?.countryCode
                ?: arguments?.getString(EXTRA_CALLING_CODE)
                ?: CountryCode.getUserCountry().callingCode
            ).toString()
        val phone = currentAccount?.mobile ?: arguments?.getString(EXTRA_PHONE_SEND_CODE) ?: ""
        val email = currentAccount?.email ?: arguments?.getString(EXTRA_EMAIL_SEND_CODE) ?: ""
        fillAccountFields(callingCode, phone, email)
        fillAccountInfo(currentAccount, phone, email)
        binding.subtitleTextView.setText(title)
        binding.secondPasswordEditText.showCheckRules = false
        binding.passwordEditText.showCheckRules = false
        // Only the password field of each pair gets the subclass rules. The confirmation fields
        // hide rule checks and are only compared for equality.
        binding.fourthPasswordEditText.inputRules = inputRules
        binding.thirdPasswordEditText.inputRules = inputRules
        binding.muxEditTextField.inputRules = listOf(InputRules.emailRule())
        binding.otherMuxEditTextField.input.isEnabled = false
        // The visible account input gets focus only when no account is signed in, as it is then editable.
        if (viewModel.getAccountInfo() == null) {
            MuxInputUtils.showKeyboard(if (accountType == 1) binding.phoneInputEditText.input else binding.muxEditTextField.input)
        }
        // The send buttons pass the identifier to the subclass, and progress comes back through
        // the send-code view models observed in observeViewModels.
        binding.secondSendCodeEditText.setOnSendCodeClickListener {
            sendPhoneCode(binding.phoneInputEditText.fullPhone)
        }
        binding.sendCodeEditText.setOnSendCodeClickListener {
            sendEmailCode(binding.muxEditTextField.getText().toString())
        }
        binding.stateView.setOnButtonClickListener { initData() }
        // Ignores clicks that follow the previous one within 300 ms
        binding.submitButton.setOnClickListener(DebouncedClickListener(300L, this))
        addTextWatchers()
        observeViewModels()
        binding.navBar.setNavActions(getNavBar())
    }

    /**
     * Replaces the whole arguments bundle. onViewCreated reads these keys only where the signed-in
     * account lacks a value, so they must be set before the view is created. A null value falls
     * through to the next default.
     */
    fun prepareArguments(callingCode: String?, phoneNumber: String?, email: String?) {
        val bundle = Bundle()
        bundle.putString(EXTRA_PHONE_SEND_CODE, phoneNumber)
        bundle.putString(EXTRA_EMAIL_SEND_CODE, email)
        bundle.putString(EXTRA_CALLING_CODE, callingCode)
        arguments = bundle
    }

    /**
     * accountType is set first because every step after it reads it. The steps then revalidate,
     * refill the inputs, swap the password and code fields and finally notify the subclass.
     */
    protected fun changeAccountType(value: Int) {
        accountType = value
        validateInputs()
        refreshAccountInputs()
        updateFieldVisibility()
        updateSendCodeButtons()
        onAccountTypeChanged()
    }

    /**
     * The value "reset_pin_password" adds the two extra fields to text-change validation.
     */
    protected abstract fun getScene(): String

    /**
     * Applied to the password field of each pair and listed as tips when submit finds them broken.
     */
    abstract val inputRules: List<InputRule>

    abstract val title: String

    /**
     * Called in onViewCreated right after fillAccountFields, with the same resolved phone and
     * email.
     */
    protected abstract fun fillAccountInfo(currentAccount: AccountInfo?, phone: String, email: String)

    /**
     * Called from onCreate and from the state view's retry button.
     */
    protected abstract fun initData()

    protected abstract fun sendEmailCode(email: String)

    protected abstract fun sendPhoneCode(phoneNumber: String)

    protected abstract fun submitEmailPassword(email: String, code: String, password: String)

    protected abstract fun submitPhonePassword(phoneNumber: String, code: String, password: String)

    companion object {
        private const val EXTRA_CALLING_CODE = "EXTRA_CALLING_CODE"
        private const val EXTRA_EMAIL_SEND_CODE = "EXTRA_EMAIL_SEND_CODE"
        private const val EXTRA_PHONE_SEND_CODE = "EXTRA_PHONE_SEND_CODE"
        private const val PHONE_SEND_CODE_VIEW_MODEL_KEY = "assem_SendCodeViewModel_1"
        private const val EMAIL_SEND_CODE_VIEW_MODEL_KEY = "assem_SendCodeViewModel_2"

        // Shows the dialog through the code point hook chain
        private fun showLoadingDialog(dialog: MuxLoadingDialog, codePoint: CodePointInfo) {
            val invoker = HookInvoker()
            val args = arrayOf<Any?>()
            val callback = HookCallback(false, "()V", codePoint)
            // preInvoke gets the class path, the method name, the dialog and empty args. If it
            // reports interception, show is skipped and postInvoke is passed false; otherwise the
            // dialog is shown and postInvoke is passed true. The same number goes to every call.
            if (invoker.preInvoke(300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args, "void", callback).isIntercepted()) {
                invoker.postInvoke(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args, callback, false)
                return
            }
            dialog.show()
            invoker.postInvoke(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args, callback, true)
        }
    }
}
