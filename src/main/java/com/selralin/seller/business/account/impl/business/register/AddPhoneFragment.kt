/*
 * A screen where the user enters a phone number and asks for a verification code. Typed text and
 * the chosen country code go into an activity-scoped LoginViewModel, and that view model's state
 * writes back into the input and decides whether the send button is enabled. Pressing send reads
 * the phone number from login state and picks a SendCodeViewModel call based on the send code type
 * stored in the fragment arguments. The send request's async state then drives loading, error
 * display and the hand-off of the countdown to the login view model, so setSendCodeType must be
 * called before the view is used.
 */
package com.selralin.seller.business.account.impl.business.register

import accountmodel.SendCodeType
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.assem.arch.core.Assembler
import torravan.AssemScope2 as AssemScope
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import com.bytedance.assem.arch.viewModel.AssemVMLazy as AssemViewModelLazy
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as ViewModelStateHolder
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils as KeyboardHelper
import com.bytedance.i18n.android.magellan.mux.input.SimpleTextWatcher
import viewbinding.ext.fragmentInflateBinding as viewBinding
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import account.verify2.SendCodeState
import com.selralin.seller.business.account.impl.business.code.SendCodeViewModel
import account.login2.LoginErrorHandler as AccountErrorHandler
import account.login.PinApiException as AccountErrorMapper
import loginstate.LoginViewModelState as LoginResult
import com.selralin.seller.business.account.impl.business.login.LoginViewModel
import com.selralin.seller.business.account.impl.databinding.AccountAddPhoneFragmentBinding
import com.selralin.seller.feature.account.R
import com.selralin.seller.business.account.service.IAccountService
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener as ThrottledClickListener
import dispatchers.AppDispatchers
import app.registry.ServiceRegistry as ServiceManager
import kotlinx.coroutines.launch

class AddPhoneFragment() : AbsLoginFragment() {
    /**
     * Inflated through the view binding delegate; onCreateView only returns its root.
     */
    private val binding: AccountAddPhoneFragmentBinding by viewBinding(AccountAddPhoneFragmentBinding::inflate)

    // Login view model scoped to the host activity
    private val loginViewModel: LoginViewModel by run {
        // With ActivityScope the view model comes from the activity's store, so fragments of the
        // same activity share its state; the other branch uses this fragment's own store and
        // throws for any scope except FragmentScope or null.
        val scope: AssemScope? = AssemScope.ActivityScope
        val viewModelClass = LoginViewModel::class
        val keyFactory = AssemNameOfClassProvider(viewModelClass)
        if (scope == AssemScope.ActivityScope) {
            AssemViewModelLazy(
                { viewModelClass },
                keyFactory,
                { ViewModelStateHolder<LoginResult>() },
                FragmentActivityProvider(this),
                ActivityViewModelStoreProvider(this),
                { AssemViewModelFactory() },
                { it },
                ActivityAssemblerProvider(this),
                FragmentAssemblerProvider(this)
            )
        } else {
            if (scope != null && scope != AssemScope.FragmentScope) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            AssemViewModelLazy(
                { viewModelClass },
                keyFactory,
                { ViewModelStateHolder<LoginResult>() },
                { this },
                { this.viewModelStore },
                { AssemViewModelFactory() },
                { it },
                { Assembler.of(requireActivity()).componentOf(this) },
                AssemblerProvider(this)
            )
        }
    }

    /**
     * Read from the arguments on every access; if setSendCodeType was never called, the null value
     * fails the cast to the non-null SendCodeType.
     */
    private val sendCodeType: SendCodeType
        get() = arguments?.getSerializable(EXTRA_SEND_CODE_TYPE) as SendCodeType

    // Send code view model scoped to this fragment
    private val sendCodeViewModel: SendCodeViewModel by run {
        val viewModelClass = SendCodeViewModel::class
        // Kept in this fragment's own view model store, so its send state is not shared with other
        // screens.
        AssemViewModelLazy(
            { viewModelClass },
            AssemNameProvider(viewModelClass),
            { ViewModelStateHolder<SendCodeState>() },
            FragmentProvider(this),
            FragmentViewModelStoreProvider(this),
            { AssemViewModelFactory() },
            { it }
        )
    }

    override fun getPopupId(): String = "sign_up_add_phone_page"
    override val lifecycleOwner: LifecycleOwner get() = viewLifecycleOwner

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        binding.root

    /**
     * Listeners are not attached here; they are attached in onViewStateRestored.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        bindViewModels()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Attached after super has restored the view hierarchy state, so text the framework
        // restores into the input does not go through the watcher.
        initListeners()
    }

    private fun initView() {
        with(KeyboardHelper) {
            showKeyboard(binding.phoneInput.input, this@AddPhoneFragment)
        }

        binding.titleArea.setPrimaryText(getString(R.string.add_phone_page_title))
        binding.titleArea.setSecondaryText(getString(R.string.add_phone_page_text))
        binding.titleArea.binding.navBar.visibility = View.VISIBLE

        // Logout runs on the UI dispatcher within the fragment's lifecycle scope. The activity is
        // only finished when logout succeeds, and it is looked up again after the call because the
        // fragment may have been detached meanwhile.
        binding.titleArea.addStartTextAction(getString(R.string.seller_center_log_out)) {
            activity?.let { activity ->
                lifecycleScope.launch(AppDispatchers.ui()) {
                    val res =
                        ServiceManager.getService(
                            IAccountService::class.java,
                            "com/selralin/seller/business/account/service/IAccountService"
                        ).logout(activity)
                    if (res.isSuccess) {
                        this@AddPhoneFragment.activity?.finish()
                    }
                }
            }
        }
    }

    private fun initListeners() {
        // Clicks are throttled with a 300 value so that rapid taps do not send several code
        // requests.
        binding.sendCode.setOnClickListener(object : ThrottledClickListener(300) {
            override fun onDebouncedClick(v: View?) {
                v?.let {
                    eventLogger.reportButtonClick("phone_send_code").send()
                    // The number comes from login view model state rather than straight from the
                    // input field.
                    val phoneNumber = loginViewModel.getFillPhoneCode(loginViewModel.currentState)

                    // BIND_PHONE uses the bind flow, and REGISTER and LOGIN share one call; any
                    // other type sends nothing.
                    when (sendCodeType) {
                        SendCodeType.BIND_PHONE -> sendCodeViewModel.sendCodeForBindPhone(phoneNumber)
                        SendCodeType.REGISTER, SendCodeType.LOGIN -> sendCodeViewModel.sendCodeForRegisterOrLoginIfRegistered(
                            phoneNumber
                        )

                        else -> {}
                    }
                }
            }
        })

        binding.phoneInput.input.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                // Every edit passes the raw text to the login view model, whose phoneNumber
                // subscription below then updates the field and the button.
                loginViewModel.setTrimmedText(editable.toString())
            }

        })

        binding.phoneInput.onCountryCodeSelectedListener = {
            loginViewModel.selectCountryCode(it)
        }

        binding.phoneInput.onClickCountryCode = {
            eventLogger.reportButtonClick("phone_country_code").send()
        }
    }

    private fun bindViewModels() {
        // Keeps the country code shown in the input in step with the login state.
        loginViewModel.selectSubscribe(LoginResult::countryCode) { code ->
            binding.phoneInput.countryCode = code
        }
        loginViewModel.selectSubscribe(LoginResult::phoneNumber) { str: String ->
            binding.phoneInput.setText(str)
            // The button is enabled only for a non-empty number; for example, an empty state
            // string "" disables it.
            binding.sendCode.isEnabled = str.isNotEmpty()
        }
        // Bound to the view lifecycle. Every error resets the login state, but only
        // AccountErrorMapper errors are shown, through the handler on the phone input. Loading
        // marks the login state as loading. Success passes the countdown and send type on, resets
        // the state and hides the keyboard.
        sendCodeViewModel.asyncSubscribe(
            SendCodeState::sendCodeState,
            viewLifecycleOwner,
            onError = { err: Throwable ->
                loginViewModel.resetState()

                when (err) {
                    is AccountErrorMapper -> {
                        AccountErrorHandler.handleError(
                            err,
                            binding.phoneInput
                        )
                    }
                }
            },
            onLoading = {
                loginViewModel.setLoading()
            },
            onSuccess = {
            val state = sendCodeViewModel.currentState
            loginViewModel.sendVerificationCode(state.countDown, sendCodeType)
            loginViewModel.resetState()
            KeyboardHelper.hideKeyboard(activity)
        })
    }

    companion object {
        /**
         * Bundle key shared by setSendCodeType and the sendCodeType getter.
         */
        private const val EXTRA_SEND_CODE_TYPE = "EXTRA_SEND_CODE_TYPE"
    }

    /**
     * Creates an arguments bundle if there is none, stores the type and returns this fragment so
     * the call can be chained at creation.
     */
    fun setSendCodeType(sendCodeType: SendCodeType): AddPhoneFragment {
        arguments ?: setArguments(Bundle())
        arguments?.putSerializable(EXTRA_SEND_CODE_TYPE, sendCodeType)
        return this
    }
}
