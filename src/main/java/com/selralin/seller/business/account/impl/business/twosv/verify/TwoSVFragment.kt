/*
 * Runs a two-step verification screen where the user enters a code sent by phone or email, or one
 * produced by an authenticator app. onCreate reads the fragment arguments into the allowed ways,
 * the ticket, the default type and the phone and email targets, and the login method may then drop
 * one way. onViewCreated builds the views, subscribes to three TwoSVState slices and asks the view
 * model to switch to the default type. Changes to verifyState close the screen or show submit
 * errors, changes to sendCodeState drive the resend countdown, and changes to currentVerifyType
 * reconfigure the input. Cooldowns live in CountDownUtils under the key account plus ticket, so
 * each target keeps its own cooldown across type switches.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.sheet.actionsheet.MuxActionSheet
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.selralin.seller.business.account.impl.databinding.AccountTwosvFragmentBinding
import app.diagnostics.Ensure
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import immersion.ImmersionBarBuilder
import app.albedor.PageInfoProvider
import json.GsonProvider
import account.login2.LoginErrorHandler
import account.login2.CountDownUtils
import res.R
import mux.spans.FormattedText
import mux.spans.LinkTextBuilder
import mux.spans.TextFormatter
import app.toast.MuxToast
import account.verify.SendCodeStatus
import account.verify.TwoSVState
import account.verify.VerifyContext
import account.verify.VerifyState
import account.verify.VerifyType
import account.verify.VerifyTypeParser
import viewbinding.ext.fragmentInflateBinding

class TwoSVFragment : AbsFragment(), IVMSubscriber, PageInfoProvider {
    /**
     * Scoped to the hosting activity through VMScope.Activity rather than to this fragment, so
     * handlers read vm.currentState from that shared instance.
     */
    internal val vm by assemViewModel<TwoSVViewModel>(scope = VMScope.Activity)
    internal val binding by fragmentInflateBinding(AccountTwosvFragmentBinding::inflate)

    override fun getPopupId(): String = "2sv_page"

    /**
     * Created in setupViews only when a context is attached, so it can stay null and every use
     * goes through a safe call.
     */
    private var loadingDialog: MuxLoadingDialog? = null
    /**
     * Falls back to an empty string when the argument is missing. It is sent with every code
     * request and appended to the account to form countdown keys.
     */
    internal lateinit var verifyTicket: String
    private lateinit var defaultVerifyType: VerifyType
    /**
     * Holds only parsed entries with a non-blank verifyWay, and applyLoginMethod may remove one.
     * Its size decides whether the switch-method link is shown.
     */
    private lateinit var supportVerifyWays: MutableList<VerifyWay>

    /**
     * phone and email come from the first way of the matching type, or are empty when there is
     * none.
     */
    private lateinit var phone: String
    private lateinit var email: String
    /**
     * initArguments must run first because applyLoginMethod reads supportVerifyWays and
     * defaultVerifyType.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArguments()
        applyLoginMethod()
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {
        return binding.root
    }

    /**
     * Views and the loading dialog are set up before subscribing, so any state delivered to the
     * handlers finds them in place. The default type is applied last, and its change sends a code
     * or resumes a cooldown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        subscribeToViewModel()
        vm.switchVerifyType(defaultVerifyType)
    }

    private fun subscribeToViewModel() {
        vm.selectSubscribe(TwoSVState::verifyState) {
            handleVerifyStatus(it)
        }
        vm.selectSubscribe(TwoSVState::sendCodeState) {
            handleCodeSendResult(it)
        }
        vm.selectSubscribe(TwoSVState::currentVerifyType) {
            handleVerifyTypeChange(it)
        }
    }

    /**
     * Reacts to the outcome of submitting a code. A null state is ignored.
     */
    private fun handleVerifyStatus(state: VerifyState?) {
        if(state == null) return
        when(state.status) {
            SendCodeStatus.SUCCESS -> {
                loadingDialog?.dismiss()
                activity?.finish()
                // 立即重置倒计时
                CountDownUtils.cancel("$email$verifyTicket")
                // Both keys are cleared whichever type succeeded, since a cooldown may be running
                // for either target.
                CountDownUtils.cancel("$phone$verifyTicket")
            }
            SendCodeStatus.FAIL -> {
                loadingDialog?.dismiss()
                // Errors with one of these codes get a generic rate-limit toast and skip
                // LoginErrorHandler, so code 1203 shows only the toast. A null error code takes
                // the else branch, which does nothing when the error itself is null.
                if(listOf(1202, 1203, 1016, 1703, 1704).contains(state.error?.code)) {
                    MuxToast.showRes(context, R.string.update_state_rate_limit_error)
                }else{
                    state.error?.let{
                        LoginErrorHandler.handleError(it, binding.codeInput)
                    }

                }
            }
            SendCodeStatus.LOADING -> {
                // The dialog may still be null here, in which case nothing is shown.
                loadingDialog?.showImmersionLoadingDialog(
                    CodePointInfo(
                        "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoEvJr4msH2nG7yoxQ37aa+j6CMfIG+cCZqO9Q==",
                        null
                    )
                )
            }
        }
    }

    /**
     * Handles send-code results for any type, including a type the user has already switched away
     * from.
     */
    private fun handleCodeSendResult(args: VerifyContext?) {
        if(args == null) return
        if (args.status == SendCodeStatus.FAIL) {
            // 发送失败：当前 verifyType 时重置倒计时，不管是不是当前的 verifyType 都提示错误
            if (vm.currentState.currentVerifyType == args.currentType) {
                // The countdown UI is touched only when the result belongs to the visible type.
                binding.codeInput.showCountDown()
                binding.codeInput.startCountDown(-1)
            }
            args.error?.let {
                LoginErrorHandler.handleError(it, binding.codeInput)
            }
        } else if (args.status == SendCodeStatus.LOADING) {
            binding.codeInput.showSpinner()
        } else if (args.status == SendCodeStatus.SUCCESS) {
            CountDownUtils.startCountDown(key = "${args.account}$verifyTicket")// 单独记录本次发送的倒计时
            // The per-account countdown above is always recorded, but the input shows 60 only if
            // the user is still on that type. If a phone send succeeds after a switch to email,
            // only the phone key starts, and switching back later resumes it through getRemaining.
            if (vm.currentState.currentVerifyType == args.currentType) {
                binding.codeInput.showCountDown()
                binding.codeInput.startCountDown(60)
            }
        }
    }

    /**
     * Clears the typed code and shows the switch link only when more than one way is allowed. For
     * phone and email it either resumes a running cooldown or requests a fresh code.
     */
    private fun handleVerifyTypeChange(verifyType: VerifyType?) {
        if(verifyType == null) return
        binding.codeInput.binding.editText.setText("")
        binding.messageText.visibility = if (supportVerifyWays.size > 1) View.VISIBLE else View.GONE
        when (verifyType) {
            VerifyType.PHONE -> {
                val delaySeconds = CountDownUtils.getRemaining("$phone$verifyTicket")
                // If getRemaining returns 35, the input counts down from 35 and no new code is
                // sent. If it returns 0, a code is requested right away.
                if (delaySeconds != 0) {
                    binding.codeInput.showCountDown()
                    binding.codeInput.startCountDown(delaySeconds)
                }else{
                    vm.requestPhoneCode(phone, verifyTicket)
                }
                binding.codeInput.setSendCodeVisible(true)
                binding.titleArea.setSecondaryText(buildHintText(VerifyType.PHONE))
                // Phone codes are numeric and capped at 4 characters. Email codes accept text up
                // to 6 characters, and authenticator codes are numeric up to 6.
                binding.codeInput.binding.editText.inputType = InputType.TYPE_CLASS_NUMBER
                binding.codeInput.binding.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))

            }

            VerifyType.EMAIL -> {
                val delaySeconds = CountDownUtils.getRemaining("$email$verifyTicket")
                if (delaySeconds != 0) {
                    binding.codeInput.showCountDown()
                    binding.codeInput.startCountDown(delaySeconds)
                }else{
                    vm.requestEmailCode(email, verifyTicket)
                }
                binding.codeInput.setSendCodeVisible(true)
                binding.titleArea.setSecondaryText(buildHintText(VerifyType.EMAIL))
                binding.codeInput.binding.editText.inputType = InputType.TYPE_CLASS_TEXT
                binding.codeInput.binding.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
            }

            // GOOGLE shares the TOTP handling and hint. The send button is hidden and nothing is
            // requested, because these codes come from the user's app.
            VerifyType.TOTP, VerifyType.GOOGLE -> {
                binding.codeInput.setSendCodeVisible(false)
                binding.titleArea.setSecondaryText(buildHintText(VerifyType.TOTP))
                binding.codeInput.binding.editText.inputType = InputType.TYPE_CLASS_NUMBER
                binding.codeInput.binding.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))

            }
        }
        // 切换验证类型后自动弹出键盘
        showKeyboard()
    }

    /**
     * parseVerifyWays runs first because phone and email are looked up in its result. A missing or
     * unparsable default falls back to PHONE even when PHONE is not among the ways.
     */
    private fun initArguments() {
        this.supportVerifyWays = parseVerifyWays()
        verifyTicket = arguments?.getString(KEY_VERIFY_TICKET) ?: ""
        this.defaultVerifyType = VerifyTypeParser.parseVerifyType(arguments?.getString(KEY_DEFAULT_VERIFY_TYPE)) ?: VerifyType.PHONE
        this.phone = supportVerifyWays.firstOrNull { it.wayType == VerifyType.PHONE }?.mobile ?: ""
        this.email = supportVerifyWays.firstOrNull { it.wayType == VerifyType.EMAIL }?.email ?: ""
    }

    private fun setupViews() {
        ImmersionBarBuilder.withFragment(this)
            .statusBarColorAttr(R.attr.page_background_color)
            .navigationBarColorAttr(R.attr.page_background_color)
            .statusBarDarkFont(true)
            .apply()
        // Without an attached context no dialog is created, and the loading state then shows
        // nothing.
        this.context?.let {
            loadingDialog = MuxLoadingDialog(it)
        }
        binding.titleArea.setBackAction {
            activity?.finish()
        }
        binding.codeInput.visibility
        binding.codeInput.binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.submitButton.isEnabled =
                    !binding.codeInput.binding.editText.text.isNullOrBlank()
            }
        })

        binding.submitButton.setOnClickListener(ReportClickListener(300L, this))
        binding.codeInput.setOnSendCodeClickListener {
            onSendCodeClick()
        }

        binding.agreeCheckBox.text = FormattedText(binding.agreeCheckBox.text).also {
            it.applyFont(61)
        }
        // The checkbox state is forwarded to the view model as the trusted flag and read nowhere
        // else here.
        binding.agreeCheckBox.setOnCheckedChangeListener { compoundButton, b ->
            onAgreementChecked(compoundButton, b)
        }
        // Submit stays disabled until the watchers see non-blank text.
        binding.submitButton.isEnabled = false
        binding.codeInput.binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Only non-blank input enables the button. The first watcher above also writes
                // isEnabled with the same non-blank rule, so the two always agree.
                binding.submitButton.isEnabled = !s.isNullOrBlank()
            }
        })
        // Only visible when more than one way exists (see handleVerifyTypeChange).
        binding.messageText.setOnClickListener {
            showVerifyMethodSheet(it)
        }
    }

    /**
     * Builds one sheet entry for each allowed way in list order, leaving out the current type. A
     * GOOGLE way hits the else branch and adds no entry, and two ways of the same type add two
     * entries.
     */
    private fun showVerifyMethodSheet(anchor: View) {
        val sheetItems = mutableListOf<MuxActionSheet.TextAction>()
        supportVerifyWays.forEach {
            // When no type is current yet, nothing is skipped.
            if (vm.currentState.currentVerifyType != null && vm.currentState.currentVerifyType == it.wayType) return@forEach
            when (it.wayType) {
                VerifyType.TOTP -> {
                    sheetItems.add(
                        MuxActionSheet.TextAction().setTextRes(R.string.account_verification_method_google_authenticator)
                        .setListener(::onTotpSheetItemClick)
                        )
                }
                VerifyType.EMAIL -> {
                    sheetItems.add(
                        MuxActionSheet.TextAction().setTextRes(R.string.account_verification_method_email)
                        .setListener(::onEmailSheetItemClick)
                        )
                }
                VerifyType.PHONE -> {
                    sheetItems.add(
                        MuxActionSheet.TextAction().setTextRes(R.string.account_verification_method_phone_number)
                        .setListener(::onPhoneSheetItemClick)
                        )
                }
                else -> {}
            }
        }
        MuxActionSheet.Builder()
            .setTitleRes(R.string.account_verification_method_title)
            .setCancelRes(R.string.account_verification_method_cancel)
            .addTextActionList(sheetItems)
            .build()
            .show(childFragmentManager, "MuxActionSheet")
    }

    /**
     * Each sheet handler switches the type and then dismisses the sheet. The new type then reaches
     * handleVerifyTypeChange through the currentVerifyType subscription.
     */
    private fun onPhoneSheetItemClick(v: View, dismiss: () -> Unit) {
        vm.switchVerifyType(VerifyType.PHONE)
        dismiss()
    }

    private fun onEmailSheetItemClick(v: View, dismiss: () -> Unit) {
        vm.switchVerifyType(VerifyType.EMAIL)
        dismiss()
    }

    private fun onTotpSheetItemClick(v: View, dismiss: () -> Unit) {
        vm.switchVerifyType(VerifyType.TOTP)
        dismiss()
    }

    /**
     * Parses the JSON argument into VerifyWay entries. A missing argument makes Gson return null,
     * which the !! turns into an exception. That exception, and malformed JSON, are caught and
     * reported, leaving an empty list.
     */
    private fun parseVerifyWays(): MutableList<VerifyWay> {
        val wayStr = arguments?.getString(KEY_VERIFY_TYPES)
        val result = mutableListOf<VerifyWay>()
        try {
            val ways = GsonProvider.get().fromJson<List<VerifyWay>>(
                wayStr,
                VerifyWayListType().type
            )!!
            result.addAll(
                ways.filter { !it.verifyWay.isNullOrBlank() }
            )
        } catch (ex: Exception) {
            Ensure.reportThrowable(ex)
        }
        return result
    }

    /**
     * Deferred with launchWhenResumed, so a call made from onViewCreated waits until the fragment
     * is resumed.
     */
    private fun showKeyboard() {
        lifecycleScope.launchWhenResumed {
            MuxInputUtils.showKeyboard(binding.codeInput.binding.editText, this@TwoSVFragment)
        }
    }

    /**
     * Only EMAIL and PHONE send anything. For TOTP, GOOGLE or a null type a click does nothing,
     * and the button is hidden for the first two anyway.
     */
    private fun onSendCodeClick() {
        if (vm.currentState.currentVerifyType == VerifyType.EMAIL) {
            vm.requestEmailCode(email, verifyTicket)
        } else if (vm.currentState.currentVerifyType == VerifyType.PHONE) {
            vm.requestPhoneCode(phone, verifyTicket)
        }
    }

    private fun onAgreementChecked(button: CompoundButton, trusted: Boolean) {
        vm.setTrusted(trusted)
    }


    /**
     * The send-code login, sign-up and phone reset values remove PHONE, and the email reset value
     * removes EMAIL. Any other value, or no argument, keeps all ways.
     */
    private fun applyLoginMethod() {
        when (arguments?.getString(KEY_LOGIN_METHOD)) {
            LOGIN_SEND_CODE, SIGN_UP_SEND_CODE, RESET_PASSWORD_PHONE -> {
                removeUnavailableWay(VerifyType.PHONE)
            }
            RESET_PASSWORD_EMAIL -> {
                removeUnavailableWay(VerifyType.EMAIL)
            }
        }
    }

    /**
     * Removes only the first way of the given type. For example, with ways [PHONE, EMAIL], default
     * PHONE and login_send_code, the list becomes [EMAIL] and the default becomes EMAIL. If
     * nothing remains, the problem is reported, a toast is shown and the activity is finished.
     */
    private fun removeUnavailableWay(fixType: VerifyType) {
        val index = supportVerifyWays.indexOfFirst { it.wayType == fixType }
        if (index >= 0 && index < supportVerifyWays.size) {
            supportVerifyWays.removeAt(index)
        }
        if (supportVerifyWays.isEmpty()) {
            Ensure.reportThrowable(Throwable("TwoSVFragment: has any way to verify"))
            MuxToast.showRes(context, R.string.account_login_error_title)
            activity?.finish()
        } else {
            if (defaultVerifyType == fixType) {
                // Only a default that was just removed is replaced, by the type parsed from the
                // first remaining way, with PHONE when parsing fails.
                defaultVerifyType = VerifyTypeParser.parseVerifyType(supportVerifyWays.first().verifyWay) ?: VerifyType.PHONE
            }
        }
    }

    /**
     * For phone and email the account is inserted as a highlighted span into the shared template.
     * For TOTP and GOOGLE the template gets the plain authenticator method label instead.
     */
    private fun buildHintText(verifyType: VerifyType): CharSequence {
        return when(verifyType) {
            VerifyType.PHONE -> {
                TextFormatter.format(getString(R.string.account_resend_phone),
                    LinkTextBuilder()
                        .text(phone)
                        .textColorAttr(R.attr.hint_highlight_color)
                        .fontStyle(51)
                        .build(requireContext()) as Spannable
                    )
            }
            VerifyType.EMAIL -> {
                TextFormatter.format(getString(R.string.account_resend_phone),
                    LinkTextBuilder()
                        .text(email)
                        .textColorAttr(R.attr.hint_highlight_color)
                        .fontStyle(51)
                        .build(requireContext()) as Spannable
                )
            }
            VerifyType.TOTP, VerifyType.GOOGLE -> {
                getString(R.string.account_resend_phone, getString(R.string.account_verification_method_google_authenticator))
            }
        }
    }

    companion object {

        // 通过 HookInvoker 包装 show() 调用
        private fun MuxLoadingDialog.showImmersionLoadingDialog(point: CodePointInfo) {
            val invoker = HookInvoker()
            val args = arrayOf<Any?>()
            val callback = HookCallback(false, "()V", point)
            // If before reports interception, show is skipped and after receives false. Otherwise
            // the dialog is shown and after receives true, with the same invoker, args and
            // callback in both calls.
            if (invoker.before(300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
                    this, args, "void", callback).isIntercepted()) {
                invoker.after(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
                    this, args, callback, false)
                return
            }
            this.show()
            invoker.after(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
                this, args, callback, true)
        }
    }


}

/**
 * Argument keys read by initArguments, parseVerifyWays and applyLoginMethod.
 */
const val KEY_VERIFY_TYPES: String = "KEY_VERIFY_TYPES"
const val KEY_VERIFY_TICKET: String = "KEY_VERIFY_TICKET"
const val KEY_DEFAULT_VERIFY_TYPE: String = "KEY_DEFAULT_VERIFY_TYPE"
const val KEY_LOGIN_METHOD: String = "KEY_LOGIN_METHOD"
/**
 * Login method values compared in applyLoginMethod to decide which way to remove.
 */
const val LOGIN_SEND_CODE: String = "login_send_code"
const val SIGN_UP_SEND_CODE: String = "sign_up_send_code"
const val RESET_PASSWORD_PHONE: String = "reset_password_with_phone_submit"
const val RESET_PASSWORD_EMAIL: String = "reset_password_with_email_submit"
