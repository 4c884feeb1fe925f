package com.selralin.seller.business.account.impl.business.register

import accountmodel.SendCodeType
import android.graphics.Color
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
import com.bytedance.i18n.android.magellan.mux.input.KeyboardHelper
import com.bytedance.i18n.android.magellan.mux.input.SimpleTextWatcher
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import navaction.TextNavAction
import com.bytedance.i18n.magellan.infra.event_sender.clickEvent
import viewbinding.ext.fragmentInflateBinding as viewBinding
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.business.code.SendCodeState
import com.selralin.seller.business.account.impl.business.code.SendCodeViewModel
import com.selralin.seller.business.account.impl.business.error.AccountErrorHandler
import com.selralin.seller.business.account.impl.business.exception.AccountErrorMapper
import com.selralin.seller.business.account.impl.business.login.LoginResult
import com.selralin.seller.business.account.impl.business.login.LoginViewModel
import com.selralin.seller.business.account.impl.databinding.AccountAddPhoneFragmentBinding
import com.selralin.seller.feature.account.R
import com.selralin.seller.business.account.service.IAccountService
import group.design.mobile.android.app.base.ui.ThrottledClickListener
import group.design.mobile.android.app.base.ui.getAttrColor
import dispatchers.AppDispatchers
import app.registry.ServiceRegistry as ServiceManager
import kotlinx.coroutines.launch

class AddPhoneFragment() : AbsLoginFragment() {
    private val binding: AccountAddPhoneFragmentBinding by viewBinding(AccountAddPhoneFragmentBinding::inflate)

    // Login view model scoped to the host activity
    private val loginViewModel: LoginViewModel by run {
        // The scope is fixed to Activity, so only the first branch runs; the login state is then
        // shared with other fragments of the same activity rather than reset per screen.
        val scope: AssemScope? = AssemScope.ActivityScope
        val viewModelClass = LoginViewModel::class
        val keyFactory = AssemNameOfClassProvider(viewModelClass)
        if (scope == AssemScope.ActivityScope) {
            AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { ViewModelStateHolder<LoginResult>() },
                FragmentActivityProvider(this),
                ActivityViewModelStoreProvider(this),
                { AssemViewModelFactory() },
                { this },
                ActivityAssemblerProvider(this),
                FragmentAssemblerProvider(this)
            )
        } else {
            if (scope != null && scope != AssemScope.FragmentScope) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { ViewModelStateHolder<LoginResult>() },
                { this },
                { this.viewModelStore },
                { AssemViewModelFactory() },
                { this },
                { Assembler.of(requireActivity()).forFragment(this) },
                AssemblerProvider(this)
            )
        }
    }

    /**
     * Read on every access rather than cached, so it always reflects the current arguments; if the
     * extra was never set, the cast of null to a non-null type throws.
     */
    private val sendCodeType: SendCodeType
        get() = arguments?.getSerializable(EXTRA_SEND_CODE_TYPE) as SendCodeType

    // Send code view model scoped to this fragment
    private val sendCodeViewModel: SendCodeViewModel by run {
        val viewModelClass = SendCodeViewModel::class
        AssemViewModelLazy(
            viewModelClass,
            AssemNameProvider(viewModelClass),
            { ViewModelStateHolder<SendCodeState>() },
            FragmentProvider(this),
            FragmentViewModelStoreProvider(this),
            { AssemViewModelFactory() },
            { this }
        )
    }

    override fun getPopupId(): String = "sign_up_add_phone_page"
    /**
     * Uses the view lifecycle so subscriptions stop when the view is destroyed, even while the
     * fragment instance stays alive in the back stack.
     */
    override val lifecycleOwner: LifecycleOwner get() = viewLifecycleOwner

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        bindViewModels()
    }

    /**
     * Listeners are attached here, after the framework has restored view state, so restoring the
     * phone text does not fire the watcher or push stale text back into the login view model.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        initListeners()
    }

    private fun initView() {
        with(KeyboardHelper) {
            binding.phoneInput.editText().showKeyboard(this@AddPhoneFragment)
        }

        binding.titleArea.setTitle(getString(R.string.add_phone_page_title))
        binding.titleArea.setDescription(getString(R.string.add_phone_page_text))
        binding.titleArea.showNavBar()

        val navBar = binding.titleArea.binding.navBar
        val navActions = MuxNavBar.NavActions()
        val logoutAction = TextNavAction()
        logoutAction.setText(getString(R.string.seller_center_log_out))
        logoutAction.setWidth(52)
        logoutAction.setTextColor(context?.getAttrColor(R.attr.navActionTextColor, 0) ?: Color.BLACK)
        logoutAction.setOnClick {
            // The activity is captured when the button is clicked; after logout the current
            // activity is looked up again, so nothing is finished if the fragment has been
            // detached meanwhile.
            activity?.let { activity ->
                lifecycleScope.launch(AppDispatchers.ui()) {
                    val res =
                        ServiceManager.getService(
                            IAccountService::class.java,
                            "com/selralin/seller/business/account/service/IAccountService"
                        ).logout(activity)
                    // The screen closes only after a successful logout; on failure the user stays
                    // on this page.
                    if (res.success) {
                        this@AddPhoneFragment.activity?.finish()
                    }
                }
            }
        }
        navActions.addActions(logoutAction)
        navBar.setNavActions(navActions)
    }

    private fun initListeners() {
        // Clicks within 300 ms of the previous one are dropped, so a double tap sends only one
        // code request.
        binding.sendCode.setOnClickListener(object : ThrottledClickListener(300) {
            override fun onThrottledClick(v: View?) {
                v?.let {
                    eventContext().clickEvent("phone_send_code").send()
                    // The number is built from the shared login state, combining the selected
                    // country code with the typed digits, and never read straight from the input
                    // view.
                    val phoneNumber = loginViewModel.buildFullPhoneNumber(loginViewModel.currentState())

                    // Any other send-code type does nothing, so the button has no effect unless
                    // the type is bind, register or login.
                    when (sendCodeType) {
                        SendCodeType.BIND_PHONE -> sendCodeViewModel.sendBindPhoneCode(phoneNumber)
                        SendCodeType.REGISTER, SendCodeType.LOGIN -> sendCodeViewModel.sendCode(
                            phoneNumber
                        )

                        else -> {}
                    }
                }
            }
        })

        binding.phoneInput.editText().addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                loginViewModel.updatePhoneNumber(editable.toString())
            }

        })

        binding.phoneInput.setOnCountryCodeSelectedListener {
            loginViewModel.updateCountryCode(it)
        }

        binding.phoneInput.setOnClickCountryCode {
            eventContext().clickEvent("phone_country_code").send()
        }
    }

    private fun bindViewModels() {
        loginViewModel.selectSubscribe(LoginResult::countryCode) { code ->
            binding.phoneInput.setCountryCode(code)
        }
        // Keeps the input and the button in step with the state; an empty number disables sending.
        loginViewModel.selectSubscribe(LoginResult::phoneNumber) { str: String ->
            binding.phoneInput.setText(str)
            binding.sendCode.isEnabled = str.isNotEmpty()
        }
        sendCodeViewModel.asyncSubscribe(
            SendCodeState::sendCodeState,
            onError = { err: Throwable ->
                loginViewModel.hideLoading()

                when (err) {
                    is AccountErrorMapper -> {
                        AccountErrorHandler.bindErrorToast(
                            err,
                            binding.phoneInput
                        )
                    }
                }
            },
            onLoading = {
                loginViewModel.showLoading()
            }
        ) {
            // On success the verify target is read from the current state and passed on together
            // with the send-code type, so the next step knows what the code was sent to and why.
            val state = sendCodeViewModel.currentState()
            loginViewModel.onCodeSent(state.verifyTarget, sendCodeType)
            loginViewModel.hideLoading()
            binding.phoneInput.hideKeyboard()
        }
    }

    companion object {
        private const val EXTRA_SEND_CODE_TYPE = "EXTRA_SEND_CODE_TYPE"
    }

    /**
     * Stores the type in the arguments bundle so it survives fragment recreation; a bundle is
     * created first when the fragment has none. Returns this for chaining after construction.
     */
    fun setSendCodeType(sendCodeType: SendCodeType): AddPhoneFragment {
        arguments ?: setArguments(Bundle())
        arguments?.putSerializable(EXTRA_SEND_CODE_TYPE, sendCodeType)
        return this
    }
}
