/*
 * Provides a shared identity-verification screen that subclasses complete by supplying the email
 * address, the phone number, code sending and the verify action. The route arguments "method" and
 * "scene" pick a VerifyType, which decides the visible input, whether a code is sent automatically
 * and the subtitle text. onViewCreated calls setupToolbar before observeViewModels: the first lays
 * out the inputs and the confirm button, and the second binds countdown, send-code, verify and
 * login states to the views and one loading dialog. A successful verify or login finishes the
 * activity and cancels the countdown stored under the scene key.
 */
package com.selralin.seller.business.account.impl.business.identity.fragment.base

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import account.login.PinApiException
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import account.verify2.SendCodeState
import com.selralin.seller.business.account.impl.business.code.SendCodeViewModel
import phonecode.PhoneCodeDataState
import com.selralin.seller.business.account.impl.business.identity.vm.VerifyIdentifyVM
import com.selralin.seller.business.account.impl.databinding.AccountVerifyIdentifyFragmentV2Binding
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import immersion.ImmersionBarBuilder
import account.login2.LoginErrorHandler
import account.login2.CountDownUtils
import app.account.input.NavBarHelper
import resource.R
import app.res.StringResources as ResourceIds
import mux.spans.FormattedText
import mux.spans.LinkTextBuilder
import mux.spans.TextFormatter
import verify.VerifyType
import verify.VerifyTypeParser
import viewbinding.ext.fragmentInflateBinding
import com.bytedance.assem.arch.viewModel.assemViewModel

/**
 * Subclasses must provide the four abstract members; everything else, from layout to state
 * handling, is driven from onViewCreated.
 */
abstract class BaseVerifyFragment2 : AbsAssemFragment() {
    /**
     * Both view models are open, so a subclass can override them with its own instance; all
     * subscriptions below use whichever instance the property returns.
     */
    open val sendCodeVM : SendCodeViewModel by assemViewModel()
    open val verifyIdentifyVM : VerifyIdentifyVM by assemViewModel()

    /**
     * The one binding shared by every method here; onCreateView returns its root as the fragment's
     * view.
     */
    val binding: AccountVerifyIdentifyFragmentV2Binding by fragmentInflateBinding(
        AccountVerifyIdentifyFragmentV2Binding::inflate
    )

    /**
     *  从路由参数获取 method
     */
    val methodArgument: String
        get() {
            // A missing arguments bundle or a missing "method" key both yield the empty string,
            // which is what VerifyTypeParser then receives.
            return arguments?.getString("method") ?: ""
        }

    val scene: String
        get() {
            // Like methodArgument, falls back to the empty string and feeds only buildKey.
            return arguments?.getString("scene") ?: ""
        }

    /**
     * 拼接场景 key 时附加的参数
     */
    open val extraParam : String
        get() {
            // Defaults to empty, so the scene key is just scene plus verifyType unless a subclass
            // overrides this.
            return ""
        }

    /**
     * [methodArgument] 转为代码表示的对象
     */
    val verifyType: VerifyType
        get() {
            // Parsed again on every read, so it always follows the current arguments bundle.
            return VerifyTypeParser.parse(methodArgument)
        }

    /**
     * 邮箱地址
     */
    abstract fun getEmailAddress(): String

    /**
     * 手机号
     */
    abstract fun getPhoneNumber(): String

    /**
     * 发送验证码
     */
    abstract fun sendCode()

    /**
     * 点击确认按钮时调用
     * @param code 验证码
     * @param password 密码验证时输入的密码
     */
    abstract fun onVerify(code: String, password: String)

    /**
     * 由 scene、verifyType 和 extraParam 拼接的场景 key
     */
    private fun buildKey(): String {
        // Concatenates the string form of verifyType between the two strings; for example, scene
        // "a" and extraParam "b" give "a", then verifyType's text, then "b". The same key must be
        // used wherever this countdown is started for CountDownUtils.cancel to reach it.
        return scene + verifyType + extraParam
    }




    private fun observeViewModels() {

        // Created per view, after requireContext is available; it is hidden on failure and
        // dismissed on success.
        val verifyLoadingDialog = MuxLoadingDialog(requireContext())

        // 重发验证码倒计时观察
        sendCodeVM.selectSubscribe(SendCodeState::countDown) { countdown ->
            if (countdown > 0) {
                // Falls back to black when the fragment is detached and no context exists.
                binding.resendCountdown.setTextColor(context?.let { MuxResourceUtils.findColor(it, R.color.mux_fg_neutral_secondary) } ?: Color.BLACK)
                binding.resendCountdown.setMuxFont(601)
                binding.resendCountdown.text = TextFormatter.format(
                    getString(ResourceIds.resendCountdownFormat),
                    FormattedText("${countdown}s")
                )
                // While the countdown runs, the text shows the remaining seconds, for example
                // "30s", and the resend listener is swapped out for EmptyClickListener.
                binding.resendCountdown.setOnClickListener(EmptyClickListener(300L))
            } else {
                // At zero or below, the text switches to the link color and the resend label.
                binding.resendCountdown.setTextColor(context?.let { MuxResourceUtils.findColor(it, R.color.mux_fg_link_active) } ?: Color.BLACK)
                binding.resendCountdown.setMuxFont(602)
                binding.resendCountdown.text = getString(ResourceIds.resendCode)
                // Restores the resend action; each emission replaces the listener set in
                // setupToolbar.
                binding.resendCountdown.setOnClickListener(ResendCodeClickListener(300L, this@BaseVerifyFragment2))
            }
        }

        // Tracks the verify request: failure hides the dialog and, for PinApiException, lets
        // LoginErrorHandler mark errors on the code, email-code and password fields.
        verifyIdentifyVM.asyncSubscribe(
            PhoneCodeDataState::data,
            viewLifecycleOwner,
            onFail = {
                verifyLoadingDialog.hide()
                if (it is PinApiException) {
                    with(LoginErrorHandler) {
                        handleErrorForField(it, binding.inputEmailCodeView, binding.inputCodeView, binding.inputCodeView, binding.passwordInput)
                    }
                }
            },
            onLoading = {
                showLoadingDialog(
                    verifyLoadingDialog,
                    CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoEyNbQ7sjqlB+Cn0TtLMsVgzLyxmSXzgOTQQfH25fkMjyqK6vex0VSuHlE=", null)
                )
            },
            onSuccess = {
                verifyLoadingDialog.dismiss()
                activity?.finish()
                CountDownUtils.cancel(buildKey())
            }
        )

        // Drives the inline spinner and error text for code sending; a failure shows the exception
        // message in sendCodeError, and a later success hides it again.
        sendCodeVM.asyncSubscribe(
            SendCodeState::sendCodeState,
            viewLifecycleOwner,
            onFail = {
                binding.sendCodeLoading.visibility = View.GONE
                binding.sendCodeError.text = it.message
                binding.sendCodeError.visibility = View.VISIBLE
            },
            onLoading = {
                binding.sendCodeLoading.visibility = View.VISIBLE
            },
            onSuccess = {
                binding.sendCodeError.visibility = View.GONE
                binding.sendCodeLoading.visibility = View.GONE
            }
        )

        // 登录的回调，登录由 sendCodeVM 发起
        sendCodeVM.asyncSubscribe(
            SendCodeState::loginState,
            viewLifecycleOwner,
            onFail = {
                verifyLoadingDialog.hide()
                if (it is PinApiException) {
                    with(LoginErrorHandler) {
                        handleErrorForField(it, binding.inputEmailCodeView, binding.inputCodeView, binding.inputCodeView)
                    }
                }
            },
            onLoading = {
                showLoadingDialog(
                    verifyLoadingDialog,
                    CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoEyNbQ7sjqlB+Cn0TtLMsVgzLyxmSXzgOTQQfH25fkMjyqK6vex0VSuHlE=", null)
                )
            },
            onSuccess = {
                verifyLoadingDialog.dismiss()
                activity?.finish()
                CountDownUtils.cancel(buildKey())
            }
        )
    }

    // 先经 HookInvoker 检查，未被拦截时才显示加载框
    private fun showLoadingDialog(dialog: MuxLoadingDialog, point: CodePointInfo) {
        val invoker = HookInvoker()
        val args = arrayOfNulls<Any>(0)
        val callback = HookCallback(false, "()V", point)
        // If the before hook reports interception, the dialog is not shown, but after is still
        // called with false so every before has a matching after.
        if (invoker.before(300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
                "void", callback).isIntercepted()) {
            invoker.after(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
                callback, false)
            return
        }
        // Reached only when not intercepted; after is then called with true once show returns.
        dialog.show()
        invoker.after(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args, callback,
            true)
    }

    /**
     * 初始化状态栏、标题栏、确认按钮和输入框
     */
    private fun setupToolbar() {
        // White status and navigation bars with dark status-bar icons.
        ImmersionBarBuilder.withFragment(this)
            .statusBarColorRes(R.color.mux_bg_white)
            .navigationBarColorRes(R.color.mux_bg_white)
            .statusBarDarkFont(true)
            .apply()

        with(NavBarHelper) {
            binding.titleArea.binding.navBar.setupNavBar(requireActivity())
        }
        binding.titleArea.setPrimaryText(getString(ResourceIds.verifyIdentityTitle))

        binding.confirmButton.setText(ResourceIds.verifyButtonText)
        // Starts disabled; only the text watchers added in setupInputs enable it, once the visible
        // field is non-blank.
        binding.confirmButton.isEnabled = false
        binding.passwordInput.binding.editText.setHint(ResourceIds.passwordHint)
        // A placeholder listener that the countdown subscription replaces whenever it emits.
        binding.resendCountdown.setOnClickListener(FragmentClickListener(300L, this))
        binding.confirmButton.setOnClickListener {
            onVerify()
        }

        // Must run after the confirm button is set up, because the watchers installed there toggle
        // its enabled state.
        setupInputs()
    }

    /**
     * 点击确认时，调用 [onVerify()] 方法进行后续操作
     */
    private fun onVerify() {
        // The when covers all four VerifyType values, so every type yields a code: Phone reads
        // inputCodeView, TOTP and Email read inputEmailCodeView, and Password sends an empty code.
        val code: String = when (verifyType) {
            VerifyType.Phone -> {
                binding.inputCodeView.text?.toString() ?: ""
            }
            VerifyType.TOTP, VerifyType.Email -> {
                binding.inputEmailCodeView.text?.toString() ?: ""
            }
            VerifyType.Password -> {
                ""
            }
        }

        // Read for every type, so non-password flows pass whatever the hidden password field
        // holds, normally empty.
        val password = binding.passwordInput.binding.editText.text?.toString() ?: ""
        // Delegates to the abstract two-argument overload; a null text becomes an empty string
        // before reaching it.
        onVerify(code, password)
    }

    private fun setupInputs() {
        // Only the Password branch of titleFor returns an empty string, so password verification
        // hides the subtitle view.
        titleFor(verifyType).let { title ->
            if (title.isNotBlank()) {
                binding.titleArea.setSecondaryText(title)
            } else {
                binding.titleArea.binding.subtitleText.visibility = View.GONE
            }
        }

        when (verifyType) {
            VerifyType.TOTP -> {
                binding.inputCodeView.visibility = View.GONE
                binding.inputEmailCodeView.visibility = View.VISIBLE
                binding.passwordInput.visibility = View.GONE
                binding.resendCountdown.visibility = View.GONE

                // Replaces any existing filters on the field and caps input at 6 characters.
                binding.inputEmailCodeView.filters = arrayOf(InputFilter.LengthFilter(6))
                binding.inputEmailCodeView.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {
                        // Enables confirm only for non-blank text; for example, "   " leaves the
                        // button disabled.
                        binding.confirmButton.isEnabled = !binding.inputEmailCodeView.text.isNullOrBlank()

                    }

                    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

                    }
                })
                // TOTP shows no resend control and never sends a code automatically.
                MuxInputUtils.bindAutoFocus(binding.inputEmailCodeView, this, 300L)
            }
            VerifyType.Phone -> {
                binding.inputCodeView.visibility = View.VISIBLE
                binding.inputEmailCodeView.visibility = View.GONE
                binding.passwordInput.visibility = View.GONE
                binding.resendCountdown.visibility = View.VISIBLE

                binding.inputCodeView.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {
                        binding.confirmButton.isEnabled = !binding.inputCodeView.text.isNullOrBlank()
                    }

                    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

                    }
                })
                // For example, a countDown of 45 skips the automatic send, as does a
                // "disable_auto_send_code" argument of "1"; a missing argument compares null to
                // "1" and does not block it.
                MuxInputUtils.bindAutoFocus(binding.inputCodeView, this, 300L)
                // 如果 已经发送了验证码 或者 有自动发验证码的标, 则不再重新发送
                if (sendCodeVM.currentState.countDown == 0 && arguments?.get("disable_auto_send_code")?.toString() != "1") {
                    // 发送短信验证码
                    sendCode()
                }
            }
            VerifyType.Email -> {
                binding.inputCodeView.visibility = View.GONE
                binding.inputEmailCodeView.visibility = View.VISIBLE
                binding.passwordInput.visibility = View.GONE
                binding.resendCountdown.visibility = View.VISIBLE

                binding.inputEmailCodeView.filters = arrayOf(InputFilter.LengthFilter(6))
                binding.inputEmailCodeView.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {
                        binding.confirmButton.isEnabled = !binding.inputEmailCodeView.text.isNullOrBlank()

                    }

                    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

                    }
                })
                // Same auto-send rule as the Phone branch, but the code goes to the email field.
                MuxInputUtils.bindAutoFocus(binding.inputEmailCodeView, this, 300L)

                // 如果 已经发送了验证码 或者 有自动发验证码的标, 则不再重新发送
                if (sendCodeVM.currentState.countDown == 0 && arguments?.get("disable_auto_send_code")?.toString() != "1") {
                    // 发送邮箱验证码
                    sendCode()
                }
            }
            // Password hides both code inputs; it does not change resendCountdown visibility here.
            VerifyType.Password -> {
                binding.inputCodeView.visibility = View.GONE
                binding.inputEmailCodeView.visibility = View.GONE
                binding.passwordInput.visibility = View.VISIBLE

                // Sets the password label as the field's helper text.
                binding.passwordInput.binding.helperText.text = getString(ResourceIds.passwordLabel)
                binding.passwordInput.inputRules = listOf()
                binding.passwordInput.binding.editText.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {
                        // Confirm follows the password text alone, since onVerify sends an empty
                        // code for this type.
                        binding.confirmButton.isEnabled = !binding.passwordInput.binding.editText.text.isNullOrBlank()
                    }

                    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

                    }
                })
                MuxInputUtils.bindAutoFocus(binding.passwordInput.binding.editText, this, 300L)
            }
        }
    }

    /**
     * 根据 [method] 获取副标题。
     *
     */
    protected fun titleFor(method: VerifyType): CharSequence {
        // Email and Phone wrap the address or number in a highlighted span and insert it into the
        // subtitle format through TextFormatter, while TOTP fills the format with the
        // authenticator-app string.
        return when (method) {
            VerifyType.TOTP -> getString(ResourceIds.verifySubtitleFormat, getString(ResourceIds.authenticatorApp))
            VerifyType.Email -> TextFormatter.format(
                getString(ResourceIds.verifySubtitleFormat),
                LinkTextBuilder().text(getEmailAddress())
                    .color(R.color.mux_fg_highlight)
                    .size(51)
                    .build(requireContext()) as Spannable
            )
            VerifyType.Phone -> {
                TextFormatter.format(
                    getString(ResourceIds.verifySubtitleFormat),
                    LinkTextBuilder()
                        .text(getPhoneNumber())
                        .color(R.color.mux_fg_highlight)
                        .size(51)
                        .build(requireContext()) as Spannable
                )
            }
            VerifyType.Password -> {
                ""
            }
        }
    }

    /**
     * Returns the shared binding's root, so setupToolbar and observeViewModels find the inflated
     * views in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before observeViewModels, so a Phone or Email sendCode triggered in setupInputs
        // starts before the send-code subscriptions are attached.
        setupToolbar()
        // Subscribes to view-model state only after the view exists, because it builds a dialog
        // with requireContext and passes viewLifecycleOwner.
        observeViewModels()
    }

}
