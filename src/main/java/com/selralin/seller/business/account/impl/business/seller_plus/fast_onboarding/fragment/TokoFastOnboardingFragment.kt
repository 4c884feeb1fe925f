/*
 * Runs a sign-up form where the user picks email or phone, enters it with a password, and submits
 * to request a verification code. Text watchers push each edit into TokoFastOnboardingViewModel,
 * and selectSubscribe callbacks push state back into the fields, writing only when the shown text
 * differs so the two directions settle. Subscriptions are registered in onViewCreated, and the
 * views are configured afterwards in onViewStateRestored. The send-code request's async state
 * drives loading, success handling and error display. The submit button's enabled flag is
 * recomputed from current state and field validation after every edit and every register-type
 * change.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.lifecycle.LifecycleOwner
import account.login.PinApiException
import assem.owner.createAssemVMLazy as fragmentScopedVMLazy
import com.bytedance.assem.arch.viewModel.VMScope
import assem.viewmodel.createFragmentHostProvider as contextProducer
import assem.viewmodel.createDefaultArgsProvider as defaultArgumentsAcceptor
import assem.viewmodel.createFragmentContainerProvider as hostProducer
import assem.viewmodel.createFragmentAssemblerProvider as lifecycleOwnerProducer
import assem.viewmodel.createOwnerProvider as ownerProducer
import assem.viewmodel.createStoreOwnerProvider as storeProducer
import assem.viewmodel.createViewModelClassProvider as viewModelClassKey
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.input.InputRule
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.vm.TokoFastOnboardingViewModel
import com.selralin.seller.business.account.impl.databinding.AccountTokoFastOnboardingFragmentBinding
import cylavik.CylaVikState
import app.albedor.PageTrackable
import kotlin.collections.listOf
import resources.R
import accountmodel.AccountType
import text.util.ifEmpty
import app.toast.MuxToast
import trackcore.ScopeHolder
import validation.InputRules
import viewbinding.ext.fragmentInflateBinding

/**
 * Sign-up page where a seller registers with either an email address or a phone number.
 */
class TokoFastOnboardingFragment : AbsLoginFragment(), PageTrackable {
    /**
     * Inflates the page layout on first access; binding below reads through this delegate.
     */
    internal val bindingDelegate = fragmentInflateBinding(AccountTokoFastOnboardingFragmentBinding::inflate)

    internal val binding: AccountTokoFastOnboardingFragmentBinding
        by bindingDelegate

    /**
     * Because scope is fixed to VMScope.Activity, only the first branch runs, passing true to the
     * owner, store, lifecycle, container and host producers; the Custom and Fragment branches are
     * not reached, and any other non-null scope would throw.
     */
    internal val viewModel: TokoFastOnboardingViewModel
        by run {
            // Builds the view-model lazy for the configured scope
            val scope: VMScope? = VMScope.Activity
            val viewModelClass = TokoFastOnboardingViewModel::class
            val nameProvider = AssemblyNameProvider(viewModelClass)
            val stateReducer: (CylaVikState) -> CylaVikState = { IdentityFunction(it) as CylaVikState }
            if (scope == VMScope.Activity) {
                AssemVMLazy(
                    viewModelClassKey(viewModelClass), nameProvider, defaultArgumentsAcceptor(),
                    ownerProducer(true), storeProducer(true), OwnerViewModelFactoryProvider(this),
                    stateReducer, lifecycleOwnerProducer(true), hostProducer(true), contextProducer(true)
                )
            } else if (scope is VMScope.Custom) {
                val factoryProvider = FragmentViewModelFactoryProvider(this)
                fragmentScopedVMLazy(scope, viewModelClassKey(viewModelClass), nameProvider, factoryProvider, stateReducer)
            } else {
                if (scope != null && scope != VMScope.Fragment) {
                    throw IllegalArgumentException("Do not support this scope here.")
                }
                AssemVMLazy(
                    viewModelClassKey(viewModelClass), nameProvider, defaultArgumentsAcceptor(),
                    ownerProducer(), storeProducer(), HolderViewModelFactoryProvider(this),
                    stateReducer, lifecycleOwnerProducer(false), hostProducer(false), contextProducer(false)
                )
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reading binding here triggers the inflation done by bindingDelegate.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Subscriptions are registered before setupViews runs in onViewStateRestored, so state
        // updates can arrive before rules and listeners are attached.
        observeViewModel()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        setupViews()
    }

    private fun observeViewModel() {
        viewModel.selectSubscribe(CylaVikState::countryCode) { countryCode ->
            binding.phoneInput.countryCode = countryCode
        }

        // The watchers call update methods on every edit, so comparing first keeps setText, which
        // would fire the watcher again, from rewriting a value the field already shows. The write
        // is posted to the view's queue, which is why the setters recheck isAdded and view.
        viewModel.selectSubscribe(
            CylaVikState::email,
            CylaVikState::phoneNumber,
            CylaVikState::password
        ) { email, phone, password ->
            if (binding.emailInput.input.text.toString() != email) {
                HandlerHook.viewPost(binding.emailInput) {
                    setEmailText(email)
                }
            }

            if (binding.phoneInput.input.text.toString() != phone) {
                HandlerHook.viewPost(binding.phoneInput) {
                    setPhoneText(phone)
                }
            }

            if (binding.passwordField.input.text.toString() != password) {
                HandlerHook.viewPost(binding.passwordField) {
                    setPasswordText(password)
                }
            }
        }

        // When prefilled, the phone prefix is shown and both inputs are disabled and read-only;
        // when not, the change-account control is hidden. Both inputs request focus, phone first
        // and email last.
        viewModel.selectSubscribe(CylaVikState::isPrefilled) { isPreFilled ->
            if (isPreFilled) {
                binding.phoneInput.showPrefix()
            } else {
                binding.phoneInput.hidePrefix()
            }
            if (!isPreFilled) {
                binding.changeAccount.hide()
            }
            binding.phoneInput.binding.editText.isEnabled = !isPreFilled
            binding.phoneInput.setReadOnly(isPreFilled == true)
            binding.phoneInput.requestFocus()

            binding.emailInput.binding.editText.isEnabled = !isPreFilled
            binding.emailInput.setReadOnly(isPreFilled == true)
            binding.emailInput.requestFocus()
        }

        // Switches which input is visible, the selected tab and the tip text, then recomputes the
        // button, since its rule depends on the register type.
        viewModel.selectSubscribe(CylaVikState::registerType) { type ->
            when (type) {
                AccountType.EMAIL -> {
                    binding.phoneInput.hide()
                    binding.emailInput.show()
                    binding.selectGroup.selectEmail()
                    binding.changeAccount.setTipContent(
                        requireContext().getString(R.string.str_signup_label_email),
                        requireContext().getString(R.string.str_signup_tips_email)
                    )
                }

                AccountType.PHONE -> {
                    binding.phoneInput.show()
                    binding.emailInput.hide()
                    binding.selectGroup.selectPhone()
                    binding.changeAccount.setTipContent(
                        requireContext().getString(R.string.str_signup_label_phone),
                        requireContext().getString(R.string.str_signup_tips_phone)
                    )
                }
            }
            updateSubmitButtonState()
        }

        // On failure the page info is cleared first; PinApiException codes 1001, 1023 and 1320 all
        // show ErrorLinked(true), and any other failure, including a non-PinApiException whose
        // code is null, shows a toast. On success the send-code page is shown, page info cleared
        // and both inputs' error and divider hidden.
        viewModel.asyncSubscribe(
            CylaVikState::sendCodeState,
            viewLifecycleOwner,
            onFail = { throwable ->
                viewModel.clearPageInfo()
                when ((throwable as? PinApiException)?.code) {
                    1001 -> {
                        viewModel.showError(TokoAccountErrorFragment.Companion.CylaVikErrorType.ErrorLinked(true), false)
                    }

                    1023 -> {
                        viewModel.showError(TokoAccountErrorFragment.Companion.CylaVikErrorType.ErrorLinked(true), false)
                    }

                    1320 -> {
                        viewModel.showError(TokoAccountErrorFragment.Companion.CylaVikErrorType.ErrorLinked(true), false)
                    }

                    else -> {
                        // A null message becomes an empty string before ifEmpty, so a null and an
                        // empty message take the same path to the system-error string.
                        MuxToast.show(
                            (throwable.message ?: "").ifEmpty(getString(R.string.str_signup_error_system_lower))
                        )
                    }
                }
            },
            onLoading = {
                viewModel.startLoading()
            },
            onSuccess = {
                viewModel.showSendCodePage()
                viewModel.clearPageInfo()
                binding.phoneInput.hideErrorAndDivider()
                binding.emailInput.hideErrorAndDivider()
            }
        )
    }

    private fun setupViews() {
        // Password rules are checked by validateInput inside updateSubmitButtonState.
        binding.passwordField.inputRules = listOf(InputRules.passwordLength(), InputRules.passwordCharacters())
        binding.iconView.setBackgroundResource(R.drawable.fast_onboarding_icon_bg)
        binding.btnSignup.setButtonVariant(0)
        binding.btnSignup.setButtonSize(3)
        binding.phoneInput.setCountryCodeSelectable(false)
        // The phone prefix starts hidden; the isPrefilled subscription shows it later when the
        // form is prefilled.
        binding.phoneInput.hidePrefix()
        binding.phoneInput.setHint(getString(R.string.str_signup_place_holder_phone))

        // keyboard: allow digit and '+'
        binding.phoneInput.input.inputType = InputType.TYPE_CLASS_PHONE

        binding.emailInput.setCountryCodeSelectable(false)
        binding.emailInput.showPrefix()
        // Email needs both the required rule and the format rule; the format check can be skipped
        // by updateSubmitButtonState for prefilled forms.
        binding.emailInput.inputRules = listOf(InputRule.required(), InputRules.emailFormat())
        binding.emailInput.setHint(
            getString(R.string.str_signup_hint_email))
        // keyboard: email address
        binding.emailInput.input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

        // Validates only when text is present, so leaving the email field empty shows no
        // validation result.
        binding.emailInput.setOnEditEndListener(::clearEmailInput)
        // The change-account control clears prefilled data through resetForm.
        binding.changeAccount.setClickAction(::resetForm)

        // Each watcher acts only in afterTextChanged: it stores the new text in the view model and
        // recomputes the button. The password, phone and email watchers follow the same pattern.
        binding.passwordField.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // do nothing
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // do nothing
            }

            override fun afterTextChanged(p0: Editable?) {
                viewModel.updatePassword(p0.toString())
                updateSubmitButtonState()
            }
        })
        binding.phoneInput.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // do nothing
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // do nothing
            }

            override fun afterTextChanged(p0: Editable?) {
                viewModel.updatePhoneNumber(p0.toString())
                updateSubmitButtonState()
            }
        })
        binding.emailInput.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // do nothing
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // do nothing
            }

            override fun afterTextChanged(p0: Editable?) {
                viewModel.updateEmail(p0.toString())
                updateSubmitButtonState()
            }
        })
        // The submit click is delegated to SendCodeClickListener, given 300L and this fragment.
        binding.btnSignup.setOnClickListener(SendCodeClickListener(300L, this))
        // Maps the selector index to a register type: 2 to EMAIL, 1 to PHONE; any other index is
        // ignored.
        binding.selectGroup.setOnSelectListener {
            when (it) {
                2 -> {
                    viewModel.updateRegisterType(AccountType.EMAIL)
                }
                1 -> {
                    viewModel.updateRegisterType(AccountType.PHONE)
                }
            }
        }
        // Sets the initial enabled state once rules and listeners are in place.
        updateSubmitButtonState()
    }

    override fun getTrackNode(): ScopeHolder? {
        return super.getTrackNode()
    }

    override fun getTrackParentNode(): ScopeHolder? {
        return super.getTrackParentNode()
    }

    override fun getPopupId(): String {
        // Fixed identifier reported for this page.
        return "signup_with_toko_page"
    }

    @CallSuper
    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
    }

    /**
     * Exposes the view's lifecycle rather than the fragment's, so anything bound to it follows the
     * view's creation and destruction.
     */
    override val lifecycleOwner: LifecycleOwner get() = viewLifecycleOwner

    /**
     * These setters run from posted callbacks, so they return early when the fragment is detached
     * or its view is gone.
     */
    private fun setPasswordText(text: String) {
        if (!isAdded || view == null) {
            return
        }
        binding.passwordField.input.setText(text)
    }

    private fun setEmailText(text: String) {
        if (!isAdded || view == null) {
            return
        }
        binding.emailInput.input.setText(text)
    }

    private fun setPhoneText(text: String) {
        if (!isAdded || view == null) {
            return
        }
        binding.phoneInput.input.setText(text)
    }

    private fun clearEmailInput() {
        // A null text fails the check the same way an empty one does, so neither is validated.
        if (binding.emailInput.input.text?.isNotEmpty() == true) {
            binding.emailInput.validateInput()
        }
    }

    /**
     * Clears the prefilled flag, then empties both values in state. The subscriptions then write
     * empty text into the fields, re-enable the inputs and hide the change-account control.
     */
    private fun resetForm() {
        viewModel.clearPrefilled()
        viewModel.updateEmail("")
        viewModel.updatePhoneNumber("")
    }

    /**
     * The when has no else branch, so AccountType offers exactly these two cases. Example: PHONE
     * with "8123" and a password that passes its rules enables the button. EMAIL with "a@b" and a
     * valid password needs either isPrefilled or a passing email format check. Blank text disables
     * the button in either mode.
     */
    private fun updateSubmitButtonState() {
        binding.btnSignup.isEnabled = when (viewModel.currentState.registerType) {
            AccountType.PHONE -> {
                binding.phoneInput.getText()?.isNotBlank() == true &&
                    binding.passwordField.validateInput(false)
            }

            AccountType.EMAIL -> {
                binding.emailInput.getText()?.isNotBlank() == true &&
                    binding.passwordField.validateInput(false) &&
                    (viewModel.currentState.isPrefilled || binding.emailInput.validateInput(false))
            }
        }
    }
}
