/*
 * Drives a sign-up screen where the user enters an email or a phone number and requests a
 * registration code. The submit button asks SendCodeViewModel to send the code, and its async
 * result is passed to the activity-scoped LoginViewModel to show loading, continue the
 * verification step or show errors. Form fields flow both ways: edits are written to
 * LoginViewModel, and its email, phone, type and country code are pushed back into the input.
 * secondaryFlag holds the policy checkbox state, where null means the phone policy block is
 * hidden. onViewCreated builds the views first and then starts the observers, which read those
 * views.
 */
package com.selralin.seller.business.account.impl.v2

import app.account.input.NavBarHelper
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import account.login.PinApiException
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.business.code.SendCodeViewModel
import com.selralin.seller.business.account.impl.business.login.LoginViewModel
import com.selralin.seller.business.account.impl.databinding.AccountRegisterFragmentV2Binding
import account.login2.LoginErrorHandler
import resources.IdRes
import ui.legal.RegionRules
import loginstate.LoginViewModelState as LoginFieldState
import loginstate.PageType
import app.account.country.CountryCode
import ui.drawable2.muxIcon
import accountmodel.AccountType as RegisterType
import accountmodel.SendCodeType
import account.verify2.SendCodeState
import viewbinding.ext.fragmentInflateBinding
import kotlin.math.roundToInt

class RegisterFragmentV2 : AbsLoginFragment() {

    private val binding by fragmentInflateBinding(AccountRegisterFragmentV2Binding::inflate)

    override val lifecycleOwner: LifecycleOwner get() = viewLifecycleOwner

    /**
     * Activity scope lets this screen share one LoginViewModel state with other fragments of the
     * same activity, while sendCodeViewModel uses the default scope.
     */
    private val loginViewModel: LoginViewModel by assemViewModel(
        scope = VMScope.Activity,
    )

    // 发送验证码 ViewModel
    private val sendCodeViewModel: SendCodeViewModel by assemViewModel()

    override fun getPopupId(): String {
        return "email_phone_signup_page"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen marks the shared view model as being
        // on the register page again.
        loginViewModel.setPageType(PageType.Register)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(savedInstanceState)
        observeFormState()
        observeSendCodeState()
    }

    private fun observeSendCodeState() {
        // Maps each stage of the send-code request onto LoginViewModel: onRequest shows loading,
        // and onSuccess and onError clear it through resetState.
        sendCodeViewModel.asyncSubscribe(
            SendCodeState::sendCodeState,
            viewLifecycleOwner,
            onError = { error ->
                // 错误处理
                loginViewModel.resetState()
                if (error is PinApiException) {
                    // Errors that are not PinApiException only reset the loading state and show no
                    // message.
                    when (loginViewModel.currentState.accountType) {
                        RegisterType.EMAIL -> {
                            // For email sign-up, error code 1023 shows no message; it sets
                            // sendCodeFlag and moves on to verification as if the send succeeded,
                            // but without a countdown value.
                            if (error.errorCode == 1023) {
                                loginViewModel.sendCodeFlag = true
                                // This runs inside the error handler, so no countdown is taken
                                // from sendCodeViewModel.
                                loginViewModel.sendVerificationCode(sendCodeType = SendCodeType.REGISTER)
                            } else {
                                LoginErrorHandler.handleError(error, binding.emailPhoneInput)
                            }
                        }
                        RegisterType.PHONE -> {
                            LoginErrorHandler.handleError(error, binding.emailPhoneInput)
                        }
                    }
                }
            },
            onRequest = {
                loginViewModel.setLoading()
            },
            onSuccess = {
                loginViewModel.sendVerificationCode(
                    countDown = sendCodeViewModel.currentState.countDown,
                    sendCodeType = SendCodeType.REGISTER
                )
                loginViewModel.resetState()
                binding.emailPhoneInput.hideErrorTips()
            }
        )
    }

    private fun setupViews(savedInstanceState: Bundle?) {
        // 初始化手机号输入框的国家码
        binding.emailPhoneInput.countryCode = loginViewModel.currentState.countryCode

        // 设置导航栏
        with(NavBarHelper) {
            binding.navBar.setupNavBar(requireActivity())
        }

        // 提交按钮点击事件
        binding.submitButton.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                // Null clicks are ignored, and invalid input stops before any event is logged or
                // request is sent.
                if (view == null) return
                // 验证输入
                if (!binding.emailPhoneInput.checkInputIsValid()) {
                    return
                }

                // 根据注册类型发送验证码
                when (loginViewModel.currentState.accountType) {
                    RegisterType.EMAIL -> {
                        eventLogger.newEvent("email_send_code").send()
                        sendCodeViewModel.sendEmailCodeForRegister(loginViewModel.currentState.email)

                    }
                    RegisterType.PHONE -> {
                        eventLogger.newEvent("phone_send_code").send()
                        // Phone sign-up sends a combined value built from the current state by
                        // getFillPhoneCode, not the raw phone field.
                        sendCodeViewModel.sendCodeForRegisterOrLoginIfRegistered(loginViewModel.getFillPhoneCode(loginViewModel.currentState))
                    }
                }
            }
        })
        // Sets only the initial enabled state; after that the field-change listener keeps it in
        // sync with the text.
        binding.submitButton.isEnabled = binding.emailPhoneInput.text?.isNotBlank() == true

        binding.iconPolicy.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                // The toggle treats null the same as false, so null or false becomes true and true
                // becomes false, and the icon is then redrawn.
                if (view == null) return
                // 切换状态
                loginViewModel.secondaryFlag = loginViewModel.secondaryFlag != true
                setupPolicyIcon()
            }
        })
        setupPolicyIcon()
    }

    private fun setupPolicyIcon() {
        binding.iconPolicy.setMuxIcon(muxIcon {
            // Converts 16 dp to pixels with the system display metrics; at density 2.0 this gives
            // 32 px for both width and height.
            val size =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
            setWidth(size)
            setHeight(size)
            // Both null and false show the unchecked icon.
            setIconRes(
                if (loginViewModel.secondaryFlag == true)
                    IdRes.policyChecked
                else
                    IdRes.policyUnchecked
            )
        })
    }

    /**
     * Sets up three view-model subscriptions and one listener on the input, which together keep
     * the input and the shared state in step.
     */
    private fun observeFormState() {
        // Runs only when the type changes, so the policy block and the secondary flag are
        // recomputed for a new type but kept while only the text changes.
        loginViewModel.selectSubscribe(LoginFieldState::accountType) { type ->
            updatePrivacyForRegion(type)
        }

        // 订阅表单状态变化
        loginViewModel.selectSubscribe(
            LoginFieldState::accountType,
            LoginFieldState::email,
            LoginFieldState::phoneNumber
        ) { type, email, number ->
            val field = when (type) {
                RegisterType.EMAIL -> email
                RegisterType.PHONE -> number
            }
            // 同步到输入框
            if (binding.emailPhoneInput.text.toString() != field) {
                // The comparison stops a value that came from the input itself, through
                // updateFieldAndType, from being written back into it.
                binding.emailPhoneInput.setText(field)
            }
        }

        // 订阅国家码变化
        loginViewModel.selectSubscribe(LoginFieldState::countryCode) { countryCode ->
            if (binding.emailPhoneInput.countryCode != countryCode) {
                binding.emailPhoneInput.countryCode = countryCode
            }

            // 更新支持的国家码列表
            val phoneRegion = loginViewModel.regionState.value.region
            binding.emailPhoneInput.countryCodeList =
                RegionRules.countryCodesByRegion()[phoneRegion] ?: CountryCode.all
        }

        // 禁止选择国家码
        binding.emailPhoneInput.setCountryCodeSelectable(false)

        // 监听字段变化
        binding.emailPhoneInput.onFieldChangeListener = { isPhone, countryCode, field ->
            loginViewModel.updateFieldAndType(field, if (isPhone) RegisterType.PHONE else RegisterType.EMAIL, countryCode)
            binding.submitButton.isEnabled = field.isNotBlank()
        }
    }

    /**
     * Picks one of three policy states. A phone number in a phone-policy region shows the block,
     * with the flag set from needRefreshEmail in checked regions or set to false elsewhere. Any
     * other case hides the block and sets the flag to null.
     */
    private fun updatePrivacyForRegion(registerType: RegisterType) {
        val region = loginViewModel.regionState.value.region

        if (registerType == RegisterType.PHONE && RegionRules.phonePolicyRegions().contains(region)) {
            binding.usPhonePolicy.isVisible = true

            if (RegionRules.policyCheckedRegions().contains(region)) {
                loginViewModel.secondaryFlag = loginViewModel.needRefreshEmail
            } else {
                loginViewModel.secondaryFlag = false
            }
        } else {
            binding.usPhonePolicy.isVisible = false
            loginViewModel.secondaryFlag = null
        }
        // The icon is redrawn after every change to the flag so that the checkbox matches the new
        // value.
        setupPolicyIcon()
    }
}
