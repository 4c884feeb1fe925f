/*
 * Runs the SMS-code step of linking an account by phone, on top of a base phone-code page. The
 * arguments bundle built by newInstance carries the phone, password, tickets and entry type, and
 * the ticket getters and setup code read them back by the same keys. An activity-scoped view model
 * drives the resend label from its countdown state and swaps a spinner for the label while a code
 * request runs. Typing a 4-character code submits it with the view-model ticket, falling back to
 * the argument ticket. Error code 1007 goes to the view model's linked-account error, and other
 * errors show a toast.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.verification.fast_onboard

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.view.isGone
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment

import app.analytics.ClickTracker
import account.login2.LoginErrorHandler
import res.ColorRes
import app.resources.ResourceIds
import app.toast.MuxToast
import account.login.PinApiException
import account.twosv.AccountEntryType
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment.TokoAccountErrorFragment.Companion.CylaVikErrorType
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.vm.TokoFastOnboardingViewModel
import com.selralin.seller.business.account.impl.business.seller_plus.verification.TokoPhoneSendCodeFragment
import cylavik.CylaVikState
import mux.spans.FormattedText
import mux.spans.TextFormatter
import text.util.ifEmpty
import text.util.ifNull as stringOrDefault

/**
 * 输手机验证码对应的页面
 */
public class CylaVikPhoneSendCodeFragment : TokoPhoneSendCodeFragment() {

    companion object {
        /**
         * Keys written here are read back elsewhere in this class by the same string literals, so
         * renaming one side breaks the lookup. Missing string values come back as the default from
         * stringOrDefault.
         */
        fun newInstance(
            phoneNumber: String,
            password: String,
            countDown: Int,
            sendCodeType: AccountEntryType,
            ticket: String,
            verifyTicket: String,
        ): Fragment {
            val fragment = CylaVikPhoneSendCodeFragment()
            fragment.arguments = Bundle().apply {
                putString("EXTRA_PHONE_SEND_CODE", phoneNumber)
                putString("EXTRA_PASSWORD", password)
                putInt("EXTRA_COUNT_DOWN", countDown)
                putString("EXTRA_PHONE_TICKET", ticket)
                putString("EXTRA_VERIFY_PHONE_TICKET", verifyTicket)
                putSerializable("EXTRA_SEND_CODE_TYPE", sendCodeType)
            }
            return fragment
        }
    }

    /**
     * Activity scope means any fragment of the same activity that asks for this view model at that
     * scope gets the same instance and state.
     */
    val cylaVikVM by assemViewModel<TokoFastOnboardingViewModel>(scope = VMScope.Activity)

    override fun observeViewModels() {
        super.observeViewModels()
        val defaultPhoneSendCode = arguments?.getString("EXTRA_PHONE_SEND_CODE").stringOrDefault()
        // The block reruns whenever tokoPhoneSendCodeState changes. For example, countdown 30
        // shows the countdown format with "30s" in link colour, and countdown 0 falls through to
        // the resend branch.
        cylaVikVM.selectSubscribe(CylaVikState::tokoPhoneSendCodeState) { tokoState ->
            if (tokoState.countdown > 0) {
                binding.actionText.apply {
                    setTextColor(
                        this@CylaVikPhoneSendCodeFragment.context
                            ?.let { MuxResourceUtils.getColor(it, ColorRes.urlLinkText) } ?: Color.BLACK
                    )
                    setMuxFont(51)
                    text = TextFormatter.format2(
                        getString(ResourceIds.resendCountdownFormat),
                        FormattedText("${tokoState.countdown}s").apply { applyFont(52) }
                    )
                    // The empty click body makes taps on the label do nothing while the countdown
                    // is above zero.
                    setOnClickListener(object : DebouncedClickListener(300) {
                        override fun onDebouncedClick(v: View?) {}
                    })
                }
            } else {
                binding.actionText.apply {
                    setTextColor(
                        this@CylaVikPhoneSendCodeFragment.context
                            ?.let { MuxResourceUtils.getColor(it, ColorRes.buttonTertiary) } ?: Color.BLACK
                    )
                    setMuxFont(52)
                    text = getString(ResourceIds.resendCode)
                    // Once the countdown reaches 0, a tap logs the resend event and calls
                    // requestCode. The 300 ms debounce drops rapid repeat taps.
                    setOnClickListener(object : DebouncedClickListener(300) {
                        override fun onDebouncedClick(v: View?) {
                            v?.let {
                                eventLogger.newEvent("phone_resend_code")
                                    .send()
                                requestCode(defaultPhoneSendCode)
                            }
                        }
                    })
                }
            }
        }

        // Tied to viewLifecycleOwner, so the binding is touched only while the view exists.
        // INVISIBLE rather than GONE keeps the label's space, so the row keeps its size when the
        // spinner and label swap.
        cylaVikVM.asyncSubscribe(
            CylaVikState::sendCodeState,
            viewLifecycleOwner,
            onFail = {
                binding.loadingSpinner.visibility = View.INVISIBLE
                binding.actionText.visibility = View.VISIBLE
                (it as? PinApiException)?.let {
                    LoginErrorHandler.handleError(it, null)
                }
            },
            onLoading = {
                binding.loadingSpinner.visibility = View.VISIBLE
                binding.actionText.visibility = View.INVISIBLE
            },
            onSuccess = {
                binding.loadingSpinner.visibility = View.INVISIBLE
                binding.actionText.visibility = View.VISIBLE
            }
        )
    }

    override fun setupViews() {
        super.setupViews()

        val defaultPhoneSendCode = arguments?.getString("EXTRA_PHONE_SEND_CODE").stringOrDefault()

        // Runs on every edit and submits only at exactly 4 characters. Typing a fifth character
        // sends nothing, but deleting back to 4 sends again.
        binding.codeInputView.addTextChangedListener {
            it?.let {
                val text = it.toString()
                if (text.length == 4) {
                    ClickTracker.reportPageClick(getPopUpId(), "submit")
                    sendCodeVM.bindTokoWithPhone(
                        phone = defaultPhoneSendCode,
                        password = password,
                        code = text,
                        ticket = cylaVikVM.currentState.tokoPhoneSendCodeState.ticket
                            .ifEmpty { phoneTicket },
                        verifyTicket = verifyPhoneTicket
                    )
                }
            }
        }

        // The ticket tip is hidden only for the FAST_ONBOARDING entry type.
        binding.ticketTipView.isGone = sendCodeType == AccountEntryType.FAST_ONBOARDING
    }

    /**
     * A null or empty message is replaced with the default error text, so the toast never shows
     * blank.
     */
    override fun showError(throwable: Throwable) {
        // 1007 表示账号已关联
        if ((throwable as? PinApiException)?.code == 1007) {
            cylaVikVM.showError(
                CylaVikErrorType.ErrorLinked(isTTSBound = false),
                false
            )
        } else {
            MuxToast.show(
                (throwable.message ?: "").ifEmpty(getString(ResourceIds.defaultErrorMessage))
            )
        }
    }

    override fun finishOrRedirect() {
        // 返回快速确认页面
        cylaVikVM.checkAccount()
    }

    /**
     * The phone argument is not used here; the mobile number comes from the view model's
     * displayAccount. If either argument ticket is empty, no request is made and the label stays
     * as it is.
     */
    override fun requestCode(phone: String) {
        if(phoneTicket.isNotEmpty() && verifyPhoneTicket.isNotEmpty()) {
            //重新获取发送短信方式
            cylaVikVM.sendPhoneCodeForTokoRegister(
                mobile = cylaVikVM.displayAccount(cylaVikVM.currentState),
                ticket = phoneTicket,
                overallError = cylaVikVM.currentState.isPrefilled
            )
        }
    }

    /**
     * Passed to ClickTracker as the page id when a code is submitted.
     */
    override fun getPopUpId(): String {
        return "signup_with_toko_page_submission_phone"
    }

    /**
     * Read from the arguments on every access rather than cached; a missing value yields the
     * stringOrDefault default.
     */
    private val phoneTicket: String
        get() = arguments?.getString("EXTRA_PHONE_TICKET").stringOrDefault()

    private val verifyPhoneTicket: String
        get() = arguments?.getString("EXTRA_VERIFY_PHONE_TICKET").stringOrDefault()
}
