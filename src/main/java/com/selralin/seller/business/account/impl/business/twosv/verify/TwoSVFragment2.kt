/*
 * Runs a two-step verification screen. During onCreate it reads the allowed verification ways, the
 * ticket and the default type from the fragment arguments, and may drop one way based on the login
 * method. After the view exists, it subscribes to an activity-scoped view model and asks it to
 * switch to the default type. State then flows back through four subscriptions: the current type
 * reshapes the inputs and may request a code, the countdown rewrites the resend hint, the
 * send-code state toggles a spinner, and the verify state drives the loading dialog and finishes
 * the activity on success. The lateinit fields must be filled in onCreate before the view
 * callbacks read them.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.android.magellan.mux.sheet.actionsheet.MuxActionSheet
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.selralin.seller.business.account.impl.databinding.AccountTwosvFragmentV2Binding
import app.albedor.PageInfoProvider
import immersion.ImmersionBarBuilder
import account.login2.LoginErrorHandler
import account.login2.CountDownUtils
import mux.spans.FormattedText
import mux.spans.LinkTextBuilder
import mux.spans.TextFormatter
import com.bytedance.assem.arch.viewModel.assemViewModel as injectAssemViewModel
import app.account.input.NavBarHelper.setupNavBar
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import resource.R
import app.diagnostics.Ensure
import json.GsonProvider
import app.toast.MuxToast
import account.verify.SendCodeStatus
import account.verify.TwoSVState
import account.verify.VerifyType
import account.verify.VerifyTypeParser
import viewbinding.ext.fragmentInflateBinding

class TwoSVFragment2 : AbsFragment(), IVMSubscriber, PageInfoProvider {
    /**
     * Scoped to the activity, so any other holder of the same activity-scoped view model sees the
     * same state.
     */
    internal val vm: TwoSVViewModel by this.injectAssemViewModel(scope = VMScope.Activity)

    internal val binding by fragmentInflateBinding(AccountTwosvFragmentV2Binding::inflate)
    /**
     * Created in setupViews only when a context is available, so every use goes through a
     * null-safe call.
     */
    private var loadingDialog: MuxLoadingDialog? = null

    /**
     * Filled by parseVerifyWays and possibly shrunk by removeUnsupportedVerifyWay; its size
     * decides whether the options link shows and its entries fill the options sheet.
     */
    private lateinit var supportVerifyWays: MutableList<VerifyWay>
    /**
     * Empty string when the argument is missing; combined with phone or email it also forms the
     * countdown keys cancelled on success.
     */
    internal lateinit var verifyTicket: String
    private lateinit var defaultVerifyType: VerifyType
    internal lateinit var phone: String
    internal lateinit var email: String

    override fun getPopupId(): String = "2sv_page_v2"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initArguments must run first, because applyLoginMethodDefault removes entries from
        // supportVerifyWays and may overwrite defaultVerifyType.
        initArguments()
        applyLoginMethodDefault()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed here so a dialog left showing by a LOADING state does not outlive the
        // fragment.
        loadingDialog?.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        subscribeViewModel()
        // Switching after subscribing lets the currentVerifyType subscriber lay out the inputs for
        // the default, which applyLoginMethodDefault may already have replaced.
        vm.switchVerifyType(defaultVerifyType)
    }

    private fun initArguments() {
        supportVerifyWays = parseVerifyWays()

        verifyTicket = arguments?.getString("KEY_VERIFY_TICKET").orEmpty()
        // A missing or unrecognised type falls back to PHONE.
        defaultVerifyType = VerifyTypeParser.parseVerifyType(arguments?.getString("KEY_DEFAULT_VERIFY_TYPE")) ?: VerifyType.PHONE
        // The first way of each type supplies the contact; with no such way the field is empty.
        phone = supportVerifyWays.firstOrNull { it.wayType == VerifyType.PHONE }?.mobile.orEmpty()
        email = supportVerifyWays.firstOrNull { it.wayType == VerifyType.EMAIL }?.email.orEmpty()
    }

    private fun parseVerifyWays(): MutableList<VerifyWay> {
        // Parses the JSON list with Gson and keeps only entries whose verifyWay is non-blank,
        // returning a mutable list so later removal works.
        val json = arguments?.getString("KEY_VERIFY_TYPES")
        val verifyWays = ArrayList<VerifyWay>()
        try {
            val parsed = GsonProvider.get().fromJson<List<VerifyWay>>(json, VerifyWayListTypeToken().type)
            // A missing argument makes Gson return null, so the non-null assertion throws;
            // malformed JSON throws as well, and in both cases the catch reports it and the list
            // stays empty.
            verifyWays.addAll(parsed!!.filter { verifyWay ->
                val cleaned = verifyWay.verifyWay
                if (cleaned.isNullOrBlank()) {
                    return@filter false
                }
                true
            })
        } catch (e: Exception) {
            Ensure.reportThrowable(e)
        }
        return verifyWays
    }

    /**
     * EMAIL and the fallback insert the email or phone as a highlighted span into the same
     * template; TOTP fills that template through plain string formatting with another resource.
     */
    private fun buildVerifyHint(target: VerifyType): CharSequence = when (target) {
        VerifyType.EMAIL -> TextFormatter.format(
            getString(R.string.account_102372),
            LinkTextBuilder().text(email).textColor(R.color.mux_fg_highlight).font(51).build(requireContext()) as Spannable
        )

        VerifyType.TOTP -> getString(R.string.account_102372, getString(R.string.account_10491))

        else -> TextFormatter.format(
            getString(R.string.account_102372),
            LinkTextBuilder().text(phone).textColor(R.color.mux_fg_highlight).font(51).build(requireContext()) as Spannable
        )
    }

    // Shows the dialog through the call-site hook, which may intercept the call.
    private fun showLoadingDialog(dialog: MuxLoadingDialog, codePoint: CodePointInfo) {
        val invoker = HookInvoker()
        val args = arrayOf<Any?>()
        val callback = HookCallback(false, "()V", codePoint)
        // Both paths call afterCall with the same class, method and empty argument array, and the
        // last flag records whether show actually ran: false when intercepted, true otherwise.
        if (invoker.beforeCall(
                300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
                dialog, args, "void", callback
            ).isIntercepted()
        ) {
            invoker.afterCall(
                null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
                dialog, args, callback, false
            )
            return
        }
        dialog.show()
        invoker.afterCall(
            null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
            dialog, args, callback, true
        )
    }

    private fun setupViews() {
        val barColor = R.color.mux_bg_white
        // Status and navigation bars both get the white background with dark icons.
        ImmersionBarBuilder.withFragment(this).statusBarColorRes(barColor).navigationBarColorRes(barColor).statusBarDarkFont(true).apply()
        context?.let { loadingDialog = MuxLoadingDialog(it) }

        binding.titleArea.binding.navBar.setupNavBar(requireActivity())
        binding.titleArea.binding.titleText.setMuxFont(203)
        binding.titleArea.binding.titleText.setTextColorRes(R.color.mux_fg_neutral_primary)
        binding.titleArea.binding.subtitleText.setMuxFont(501)
        binding.titleArea.binding.subtitleText.setTextColorRes(R.color.mux_fg_neutral_secondary)

        binding.loadingSpinner.isVisible = false
        // Starts disabled; only the text watcher that matches the current type can enable it.
        binding.actionButton.isEnabled = false

        // Acts only in PHONE mode, so text in the hidden field cannot toggle the button; typing
        // "1" enables it and clearing the text disables it again.
        binding.codeInput.addTextChangedListener {
            if (vm.currentState.currentVerifyType == VerifyType.PHONE) {
                binding.actionButton.isEnabled = !binding.codeInput.text.isNullOrBlank()
            }
        }
        binding.inputField.addTextChangedListener {
            // The single-line field serves EMAIL, TOTP and GOOGLE, so its watcher checks all
            // three.
            if (vm.currentState.currentVerifyType == VerifyType.EMAIL || vm.currentState.currentVerifyType == VerifyType.TOTP || vm.currentState.currentVerifyType == VerifyType.GOOGLE) {
                binding.actionButton.isEnabled = !binding.inputField.text.isNullOrBlank()
            }
        }

        binding.actionButton.setOnClickListener(VerifySubmitClickListener(300L, this))

        binding.agreeCheckBox.text = FormattedText(binding.agreeCheckBox.text).apply { applyFont(61) }
        // Every change is forwarded to the view model at once.
        binding.agreeCheckBox.setOnCheckedChangeListener { _, isChecked ->
            vm.setTrusted(isChecked)
        }

        // Visible only when more than one way remains, as set in the currentVerifyType subscriber.
        binding.helperText.setOnClickListener {
            showVerifyOptionsSheet()
        }
    }

    private fun subscribeViewModel() {
        vm.selectSubscribe(TwoSVState::verifyState) {
            // A null state is skipped.
            if (it == null) return@selectSubscribe
            when (it.status) {
                SendCodeStatus.LOADING -> {
                    // LOADING shows the dialog through the hooked path rather than calling show
                    // directly.
                    loadingDialog?.let { dialog ->
                        showLoadingDialog(
                            dialog,
                            CodePointInfo(
                                "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoEvJr4msH2nG7yoxQ37aa+j6CMfIG+cCZqO9QE=",
                                null
                            )
                        )
                    }
                }

                SendCodeStatus.SUCCESS -> {
                    loadingDialog?.dismiss()
                    activity?.finish()
                    CountDownUtils.cancel("$email$verifyTicket")
                    CountDownUtils.cancel("$phone$verifyTicket")
                }

                SendCodeStatus.FAIL -> {
                    loadingDialog?.dismiss()
                    val errorCodeList = listOf(1202, 1203, 1016, 1703, 1704)
                    // A null error is not in the list and is then skipped by let, so nothing is
                    // shown; listed codes get one generic toast instead of the error handler.
                    if (it.error?.errorCode in errorCodeList) {
                        MuxToast.showRes(context, R.string.account_10392)
                    } else {
                        it.error?.let { error -> LoginErrorHandler.handleError<View>(error, null) }
                    }
                }
            }
        }

        vm.selectSubscribe(TwoSVState::sendCodeState) {
            if (it == null) return@selectSubscribe
            when (it.status) {
                // Send-code progress only drives the inline spinner; failures also go to the
                // shared error handler.
                SendCodeStatus.LOADING -> binding.loadingSpinner.isVisible = true
                SendCodeStatus.SUCCESS -> binding.loadingSpinner.isVisible = false
                SendCodeStatus.FAIL -> {
                    binding.loadingSpinner.isVisible = false
                    it.error?.let { error -> LoginErrorHandler.handleError<View>(error, null) }
                }
            }
        }

        vm.selectSubscribe(TwoSVState::currentVerifyType) {
            if (it == null) return@selectSubscribe
            binding.titleArea.setSecondaryText(buildVerifyHint(defaultVerifyType))
            // For example, two remaining ways show the link and one hides it.
            binding.helperText.isVisible = supportVerifyWays.size > 1
            when (it) {
                VerifyType.PHONE -> {
                    binding.inputField.isVisible = false
                    binding.codeInput.isVisible = true
                    binding.codeInput.setText("")
                    // A code is requested automatically only when no countdown is running, so
                    // switching back during a countdown does not resend.
                    if (vm.currentState.countdown == 0) {
                        vm.requestPhoneCode(phone, verifyTicket)
                    }
                    binding.hintText.isVisible = true
                    binding.titleArea.setSecondaryText(buildVerifyHint(VerifyType.PHONE))
                }

                VerifyType.EMAIL -> {
                    binding.codeInput.isVisible = false
                    binding.inputField.isVisible = true
                    binding.inputField.setText("")
                    // Limits the shared input field to 6 characters.
                    binding.inputField.filters = arrayOf(InputFilter.LengthFilter(6))
                    if (vm.currentState.countdown == 0) {
                        vm.requestEmailCode(email, verifyTicket)
                    }
                    binding.hintText.isVisible = true
                    binding.titleArea.setSecondaryText(buildVerifyHint(VerifyType.EMAIL))
                }

                // No code is requested for authenticator types and the resend hint is hidden;
                // GOOGLE reuses the TOTP hint.
                VerifyType.TOTP, VerifyType.GOOGLE -> {
                    binding.codeInput.isVisible = false
                    binding.inputField.isVisible = true
                    binding.inputField.setText("")
                    binding.inputField.filters = arrayOf(InputFilter.LengthFilter(6))
                    binding.hintText.isVisible = false
                    binding.titleArea.setSecondaryText(buildVerifyHint(VerifyType.TOTP))

                }
            }
            // Runs for every type after the layout is set.
            onVerifyTypeSelected(it)
        }

        vm.selectSubscribe(TwoSVState::countdown) {
            // While counting, the hint shows the remaining seconds, for example 42 becomes "42s"
            // in the template, and clicks go to a listener with no resend; at zero or below it
            // shows the resend text in link colour with a resend listener.
            if (it > 0) {
                // Falls back to black when the fragment has no context or the colour lookup
                // returns null.
                binding.hintText.setTextColor(context?.let { ctx -> MuxResourceUtils.getColorOrNull(ctx, R.color.mux_fg_neutral_secondary) } ?: Color.BLACK)
                binding.hintText.setMuxFont(601)
                binding.hintText.text = TextFormatter.format(getString(R.string.account_10169), FormattedText("${it}s"))
                binding.hintText.setOnClickListener(EmptyClickListener(300L))
            } else {
                binding.hintText.setTextColor(context?.let { ctx -> MuxResourceUtils.getColorOrNull(ctx, R.color.mux_fg_link_active) } ?: Color.BLACK)
                binding.hintText.setMuxFont(602)
                binding.hintText.text = getString(R.string.account_10862)
                binding.hintText.setOnClickListener(ResendCodeClickListener(300L, this@TwoSVFragment2))
            }
        }
    }

    /**
     * Maps the login method to one way to remove: the three phone-based methods remove PHONE,
     * email reset removes EMAIL, and any other or missing value changes nothing.
     */
    private fun applyLoginMethodDefault() {
        val block: (VerifyType) -> Unit = {
            removeUnsupportedVerifyWay(it)
        }
        when (arguments?.getString("KEY_LOGIN_METHOD")) {
            "login_send_code", "reset_password_with_phone_submit", "sign_up_send_code" -> block(VerifyType.PHONE)
            "reset_password_with_email_submit" -> block(VerifyType.EMAIL)
        }
    }

    /**
     * Removes the first way of the given type. If none remain it reports, shows a toast and
     * finishes the activity; otherwise, when the default was the removed type, the default becomes
     * the first remaining way. For example, with PHONE and EMAIL, a PHONE default and fixType
     * PHONE, only EMAIL remains and becomes the default.
     */
    private fun removeUnsupportedVerifyWay(fixType: VerifyType) {
        val index = supportVerifyWays.indexOfFirst { it.wayType == fixType }
        if (index >= 0 && index < supportVerifyWays.size) {
            supportVerifyWays.removeAt(index)
        }

        if (supportVerifyWays.isEmpty()) {
            Ensure.reportThrowable(Throwable("TwoSVFragment: has any way to verify"))
            MuxToast.showRes(context, R.string.account_2fa_unavailable)
            activity?.finish()
        } else {
            if (defaultVerifyType == fixType) {
                // An unparseable verifyWay string falls back to PHONE.
                defaultVerifyType = VerifyTypeParser.parseVerifyType(supportVerifyWays.first().verifyWay) ?: VerifyType.PHONE
            }
        }
    }

    private fun onVerifyTypeSelected(type: VerifyType) {
        // The block is suspended until the fragment is resumed and gets the type together with the
        // fragment.
        lifecycleScope.launchWhenResumed(ShowKeyboardCoroutine(type, this))
    }

    private fun showVerifyOptionsSheet() {
        // Lists every remaining way except the current one. Only PHONE, EMAIL and TOTP produce
        // entries, so other types such as GOOGLE never appear. Choosing an item switches the view
        // model's type, which drives the currentVerifyType subscriber, then dismisses the sheet.
        val items = ArrayList<MuxActionSheet.TextAction>()
        supportVerifyWays.forEach {
            if (vm.currentState.currentVerifyType != null && vm.currentState.currentVerifyType == it.wayType) {
                return@forEach
            }
            when (it.wayType) {
                VerifyType.PHONE -> {
                    items.add(MuxActionSheet.TextAction().setTextRes(R.string.account_10525).setListener { v, dismiss ->
                        vm.switchVerifyType(VerifyType.PHONE)
                        dismiss()
                    })
                }

                VerifyType.EMAIL -> {
                    items.add(MuxActionSheet.TextAction().setTextRes(R.string.account_10482).setListener { v, dismiss ->
                        vm.switchVerifyType(VerifyType.EMAIL)
                        dismiss()
                    })
                }

                VerifyType.TOTP -> {
                    items.add(MuxActionSheet.TextAction().setTextRes(R.string.account_10491).setListener { v, dismiss ->
                        vm.switchVerifyType(VerifyType.TOTP)
                        dismiss()
                    })
                }

                else -> {}
            }
        }

        MuxActionSheet.Builder().setTitleRes(R.string.account_crc_verify_methods).setCancelRes(R.string.account_cancel_button_v2).addTextActionList(items).build()
            .show(childFragmentManager, "MuxActionSheet")
    }

    companion object
}
