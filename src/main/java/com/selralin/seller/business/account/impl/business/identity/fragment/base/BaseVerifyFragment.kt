/*
 * Runs an identity-verification screen whose mode comes from the "method" argument: a password, a
 * code sent to a phone or email address, or a TOTP code. setupViews wires the title bar, inputs
 * and submit button. configureInput then chooses which input is shown, keeps submit enabled only
 * while that input has non-blank text, and may send a code automatically. Subclasses supply the
 * addresses and the send and verify actions. This fragment only reacts to view-model outcomes:
 * verify and login successes close the activity and cancel the countdown stored under
 * fullSceneKey, while a send success starts that countdown so a reopened screen can resume it.
 */
package com.selralin.seller.business.account.impl.business.identity.fragment.base

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.resources.ColorRes2
import app.res.StringResources as ResourceIds
import account.login.PinApiException
import account.login2.LoginErrorHandler
import account.login2.CountDownUtils
import account.verify2.SendCodeState
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.selralin.seller.business.account.impl.business.code.SendCodeViewModel
import com.selralin.seller.business.account.impl.business.identity.vm.VerifyIdentifyVM
import com.selralin.seller.business.account.impl.databinding.AccountVerifyIdentifyFragmentBinding
import hh1.SceneChain
import verify.VerifyType
import verify.VerifyTypeParser
import hh1.VerifyTypes
import phonecode.PhoneCodeDataState
import viewbinding.ext.fragmentInflateBinding
import immersion.ImmersionBarBuilder
import mux.spans.LinkTextBuilder
import mux.spans.TextFormatter
import assem.viewmodel.createDefaultArgsProvider as assemVMArguments
import assem.viewmodel.createStoreOwnerProvider as assemVMLifecycleOwner
import assem.viewmodel.createViewModelClassProvider as assemVMScope
import assem.viewmodel.createOwnerProvider as assemVMStoreOwner
import reflection.ClassNameResolver

/**
 * 身份验证页面基类
 *
 * 支持三种验证方式：
 * - TOTP: 动态验证码
 * - Phone/Email: 发送验证码
 * - Password: 密码验证
 */
abstract class BaseVerifyFragment : AbsAssemFragment() {

    // ViewModel 的 key 为 "assem_" + 类名
    open val sendCodeVM: SendCodeViewModel by AssemVMLazy(
        assemVMScope(SendCodeViewModel::class),
        { "assem_" + ClassNameResolver.javaClassOf(SendCodeViewModel::class).name },
        assemVMArguments(),
        assemVMStoreOwner(),
        assemVMLifecycleOwner(),
        DefaultFactoryProvider(this),
        { it }
    )

    /**
     * Delegated like sendCodeVM, but its key comes from AssemTagProvider and its factory from
     * FragmentFactoryProvider instead of the literal "assem_" key and DefaultFactoryProvider; it
     * is first read in observeViewModels.
     */
    open val verifyIdentifyVM: VerifyIdentifyVM by AssemVMLazy(
        assemVMScope(VerifyIdentifyVM::class),
        AssemTagProvider(VerifyIdentifyVM::class),
        assemVMArguments(),
        assemVMStoreOwner(),
        assemVMLifecycleOwner(),
        FragmentFactoryProvider(this),
        { it }
    )

    // ViewBinding
    val binding: AccountVerifyIdentifyFragmentBinding by fragmentInflateBinding(AccountVerifyIdentifyFragmentBinding::inflate)

    // ==================== 参数获取 ====================

    /** 验证方式参数 */
    fun getMethod(): String = arguments?.getString("method") ?: ""

    /**
     * Re-parsed on every call and never cached, so configureInput and each fullSceneKey call parse
     * again; a missing "method" argument hands "" to the parser.
     */
    fun getVerifyType(): VerifyType = VerifyTypeParser.parse(getMethod())

    /** 根据 scene 参数解析场景链 */
    fun getSceneChain(): SceneChain = VerifyTypes.parseChain(getScene())
    /**
     * A missing "scene" yields "", which still forms the start of fullSceneKey.
     */
    fun getScene(): String = arguments?.getString("scene") ?: ""

    /**
     * 子类可覆盖,返回额外的场景标识，追加到 fullSceneKey
     */
    open fun getExtraScene(): String = ""

    // ==================== 抽象方法（子类实现）====================

    /** 获取邮箱（子类实现） */
    abstract fun email(): String

    /** 获取手机号（子类实现） */
    abstract fun mobile(): String

    /** 发送验证码（子类实现） */
    abstract fun sendCode()

    /** 验证码验证（子类实现）：验证码 + 密码（密码验证模式用） */
    abstract fun verifyCode(code: String, password: String)

    // ==================== 生命周期 ====================

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout =
        binding.root

    /**
     * Views are set up first, including any automatic sendCode from configureInput, and only then
     * are the view-model subscriptions registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModels()
    }

    // ==================== 初始化 ====================

    private fun setupViews() {
        ImmersionBarBuilder.withFragment(this)
            .statusBarColorAttr(ColorRes2.systemBarColor)
            .navigationBarColorAttr(ColorRes2.systemBarColor)
            .statusBarDarkFont(true)
            .apply()

        // Back closes the whole hosting activity, just as the success handlers do, not only this
        // fragment.
        binding.titleArea.setBackAction { activity?.finish() }
        binding.titleArea.setPrimaryText(getString(ResourceIds.account_verify_identify_title_verify))
        binding.submitButton.setText(ResourceIds.common_button_continue)
        // Starts disabled; only the TextWatchers added in configureInput enable it, once the
        // visible input has text.
        binding.submitButton.isEnabled = false

        // 验证码输入框/密码输入框 hint
        binding.codeInput.binding.editText.setHint(ResourceIds.account_otp_code_input_hint)
        binding.passwordInput.binding.editText.setHint(ResourceIds.account_password)

        // 发送验证码回调
        binding.codeInput.setOnSendCodeClickListener { sendCode() }

        // Both inputs are read whatever the mode, with null text turned into "", so the hidden
        // input usually contributes an empty string and verifyCode decides which value matters.
        binding.submitButton.setOnClickListener {
            val code = binding.codeInput.binding.editText.text?.toString() ?: ""
            val password = binding.passwordInput.binding.editText.text?.toString() ?: ""
            verifyCode(code, password)
        }

        configureInput()
    }

    // ==================== ViewModel 观察 ====================

    private fun observeViewModels() {
        // One loading dialog per view creation, shared by the verify and login subscriptions;
        // sending a code shows the input's own spinner instead.
        val context = requireContext()
        val loading = MuxLoadingDialog(context)

        // 验证结果
        verifyIdentifyVM.asyncSubscribe(
            PhoneCodeDataState::data,
            viewLifecycleOwner,
            onFail = { e ->
                loading.hide()
                // 业务错误透传到输入框
                if (e is PinApiException) {
                    // Only PinApiException is routed to the fields, with passwordInput included
                    // because a password verification can fail here; any other failure just hides
                    // the dialog.
                    with(LoginErrorHandler) {
                        handleErrorForField(e, binding.codeInput,
                            binding.codeInput,
                            binding.codeInput,
                            binding.passwordInput
                        )
                    }
                }
            },
            onLoading = { showLoadingDialog(loading, CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoEyNbQ7sjqlB+Cn0TtLMsVgzLyxmSXzgOTQQfH25fkMjyqK6vex0VSuHg==", null)) },
            onSuccess = {
                loading.dismiss()
                activity?.finish()
                // 通知调用方验证成功
                CountDownUtils.cancel(fullSceneKey())
            }
        )

        // 发码结果
        sendCodeVM.asyncSubscribe(
            SendCodeState::sendCodeState,
            viewLifecycleOwner,
            onFail = { e ->
                // 发码失败：输入框显示错误状态
                binding.codeInput.showErrorDivider()
                if (e is PinApiException) {
                    // Unlike the other two handlers this does not touch the loading dialog, since
                    // sending a code never shows it; the error divider is shown for every failure
                    // type.
                    with(LoginErrorHandler) {
                        handleErrorForField(e, binding.codeInput,
                            binding.codeInput,
                            binding.codeInput
                        )
                    }
                }
            },
            onLoading = { binding.codeInput.showSpinner() },
            onSuccess = {
                binding.codeInput.showCountDown()
                binding.codeInput.startCountDown()
                // 记录发码
                CountDownUtils.startCountDown(fullSceneKey())
            }
        )

        // 登录结果
        sendCodeVM.asyncSubscribe(
            SendCodeState::loginState,
            viewLifecycleOwner,
            onFail = { e ->
                loading.hide()
                if (e is PinApiException) {
                    // Login errors go only to the code input, as the password field is not passed
                    // here.
                    with(LoginErrorHandler) {
                        handleErrorForField(e, binding.codeInput,
                            binding.codeInput,
                            binding.codeInput
                        )
                    }
                }
            },
            onLoading = { showLoadingDialog(loading, CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoEyNbQ7sjqlB+Cn0TtLMsVgzLyxmSXzgOTQQfH25fkMjyqK6vex0VSuHg==", null)) },
            onSuccess = {
                loading.dismiss()
                activity?.finish()
                CountDownUtils.cancel(fullSceneKey())
            }
        )
    }

    // ==================== 配置输入模式 ====================

    /** 显示加载对话框（经 hook 拦截，被拦截时不调用 show） */
    private fun showLoadingDialog(loading: MuxLoadingDialog, cpInfo: CodePointInfo) {
        // Wraps loading.show() in a before/after pair keyed by the dialog class, the method "show"
        // and the code-point info.
        val ch = HookInvoker()
        val ctx = HookCallback(false, "()V", cpInfo)
        val args = emptyArray<Any?>()
        // If before reports interception, after is told the call did not run (false) and show is
        // skipped entirely.
        if (ch.before(300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", loading, args, "void", ctx).isIntercepted()) { ch.after(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", loading, args, ctx, false); return }
        loading.show()
        // Reached only after a real show, so after receives true.
        ch.after(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", loading, args, ctx, true)
    }

    private fun configureInput() {
        // Resolved once here and used for the subtitle, the input choice and the auto-send
        // decision.
        val method = getVerifyType()

        // 根据验证方式设置副标题
        val subTitle = buildSubtitle(method)
        // Password mode returns "" from buildSubtitle, so the subtitle view is hidden rather than
        // shown empty; a blank span behaves the same way.
        if (subTitle.isNotBlank()) {
            binding.titleArea.setSecondaryText(subTitle)
        } else {
            binding.titleArea.binding.subtitleText.visibility = View.GONE
        }

        // 根据验证方式显示对应 UI
        if (method == VerifyType.Password) {
            // 密码验证：隐藏验证码输入框，显示密码输入框
            binding.codeInput.visibility = View.GONE
            binding.passwordInput.visibility = View.VISIBLE
            binding.passwordInput.binding.helperText.text = getString(ResourceIds.account_password_label)
            // Set to an empty list, so the password field gets no input rules in this mode.
            binding.passwordInput.inputRules = emptyList()
            // 监听密码输入框内容变化
            binding.passwordInput.binding.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Whitespace-only text counts as blank, so for example "   " keeps the button
                    // disabled.
                    binding.submitButton.isEnabled = !binding.passwordInput.binding.editText.text.isNullOrBlank()
                }
            })
            // The keyboard is requested on the password field with a delay argument of 300.
            MuxInputUtils.showKeyboardDelayed(binding.passwordInput.binding.editText, this, 300)
        } else {
            // 码验证：显示验证码输入框，隐藏密码输入框
            binding.codeInput.visibility = View.VISIBLE
            // Phone, Email and TOTP all share the code input; only the send-code control differs
            // between them.
            binding.passwordInput.visibility = View.GONE
            // TOTP 模式隐藏发码按钮
            binding.codeInput.setSendCodeVisible(method != VerifyType.TOTP)
            binding.codeInput.binding.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Same enable rule as the password watcher, applied to the code field.
                    binding.submitButton.isEnabled = !binding.codeInput.binding.editText.text.isNullOrBlank()
                }
            })
            // The keyboard is requested on the code field with the same delay argument.
            MuxInputUtils.showKeyboardDelayed(binding.codeInput.binding.editText, this, 300)
        }

        // 只对 Phone/Email 自动发码；disable_auto_send_code 为 "1" 时跳过
        if ((method == VerifyType.Phone || method == VerifyType.Email)) {
            // 已有倒计时则继续倒计时
            val remainSeconds = CountDownUtils.getRemaining(fullSceneKey())
            // A countdown recorded earlier under the same fullSceneKey wins over sending again;
            // for example, with 42 seconds left the timer restarts at 42 and no code is sent,
            // while 0 or less falls through to the auto-send check.
            if (remainSeconds > 0) {
                binding.codeInput.startCountDown(remainSeconds)
            } else if (arguments?.get("disable_auto_send_code")?.toString() != "1") {
                // The argument is compared through toString(), so a stored "1" string or an
                // integer 1 both block the automatic send; an absent argument allows it.
                sendCode()
            }
        }
    }

    /**
     * Builds the title's secondary text; the when has no else branch, so each VerifyType value
     * needs an arm here.
     */
    private fun buildSubtitle(method: VerifyType): CharSequence {
        return when (method) {
            VerifyType.Password -> ""
            VerifyType.Email -> {
                // The description string is formatted with a span holding the subclass's email, in
                // the link colour and style 51.
                TextFormatter.format(
                    getString(ResourceIds.account_verify_identify_description_code),
                    LinkTextBuilder()
                        .setTarget(email())
                        .setColor(ColorRes2.linkTextColor)
                        .setStyle(51)
                        .build(requireContext()) as Spannable
                )
            }
            // Same span construction as the Email arm, targeting mobile() instead.
            VerifyType.Phone -> {
                TextFormatter.format(
                    getString(ResourceIds.account_verify_identify_description_code),
                    LinkTextBuilder()
                        .setTarget(mobile())
                        .setColor(ColorRes2.linkTextColor)
                        .setStyle(51)
                        .build(requireContext()) as Spannable
                )
            }
            // TOTP 无目标地址，副标题使用固定提示文案
            VerifyType.TOTP -> {
                // No span is built here; the same description string takes the product name as its
                // plain format argument.
                getString(
                    ResourceIds.account_verify_identify_description_code,
                    getString(ResourceIds.app_common_product_name)
                )
            }
        }
    }

    /** 完整 scene key（scene + 验证方式 + 额外场景），作为 LoginNavigator 的记录 key */
    private fun fullSceneKey(): String = getScene() + getVerifyType() + getExtraScene()
}
