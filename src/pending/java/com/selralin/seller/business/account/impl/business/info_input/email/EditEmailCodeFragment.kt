/*
 * Code-entry page for a new email. It collects two states from EditEmailCodeVM and one from
 * PhoneCodeDataVM, and the debounced Next button calls submitCode on EditEmailCodeVM. A successful
 * send disables the resend button and starts a countdown coroutine that ticks once per second.
 * When the countdown ends, or a send fails, the button shows the resend text and is enabled again.
 * A successful bind finishes the host activity, which runs its finish actions.
 */
package com.selralin.seller.business.account.impl.business.info_input.email

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import assem.viewmodel.AsyncResult as Async
import com.bytedance.assem.arch.extensions.Fail
import com.bytedance.assem.arch.extensions.Success
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.account.impl.R
import com.selralin.seller.business.account.impl.databinding.AccountAddEmailFragmentBinding
import account.verify2.SendCodeState
import jh1.PhoneCodeDataState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EditEmailCodeFragment: ComponentFragment<AccountAddEmailFragmentBinding>(AccountAddEmailFragmentBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectWithLifecycle(VM, SendCodeState::sendCodeState, ::collectSendCodeState)
        collectWithLifecycle(VM, SendCodeState::loginState, ::collectBindEmailState)
        collectWithLifecycle(dataVM, PhoneCodeDataState::data, ::collectInitialDataState)
        with(binding) {
            // Taps that come within 500 ms of each other are collapsed into one submission.
            btnNext.setOnClickListener(EmailClickListener(500L, this@EditEmailCodeFragment))
            navbar.setLeftIconVisible(true)
            navbar.setLeftIconId(R.drawable.account_business_ic_back_black)
            navbar.setLeftIconOnClickListener {
                // Leaves the code page, going back to the input page the host hid beneath it.
                pop()
            }

            navbar.setTitle(requireContext().getString(R.string.account_alert_verification))
        }
    }

    fun submitCode() {
        VM.submitCode()
    }

    private fun collectBindEmailState(state: Async<*>) {
        if (state is Success) {
            // Finishing the activity, not popping this page, ends the whole flow.
            requireActivity().finish()
        }
    }

    private fun collectSendCodeState(state: Async<*>) {
        if (state is Success) {
            // Example: with countDown 60, resetTimerText shows "60s" at once, because the
            // coroutine's first statement is a delay. The loop then shows 59 down to 0 at
            // one-second steps before the resend text appears.
            countDownInBackground(VM.countDown.toLong())
            resetTimerText()
        }
        if (state is Fail) {
            onResendFailed()
        }
    }

    private fun collectInitialDataState(state: Async<*>) {
    }

    private fun resetTimerText() {
        binding.btnSendCode.setText("${VM.countDown}s")
        binding.btnSendCode.setEnabled(false)
        binding.tvResponse.setText("")
    }

    @SuppressLint("DefaultLocale")
    private fun countDownInBackground(seconds: Long) {
        // Cancels any earlier countdown, so repeated send successes never leave two loops writing
        // to the button.
        job?.cancel()
        job = lifecycleScope.launch {
            for (i in (seconds - 1L) downTo 0){
                delay(1000)
                // %02d pads to two digits, so 5 is shown as "05s".
                binding.btnSendCode.setText(String.format("%02ds", i))
            }
            binding.btnSendCode.apply {
                setText(requireContext().getString(R.string.account_resend_tips))
                setTextColorRes(R.color.account_color_link_text)
                setEnabled(true)
            }
        }
    }

    private fun onResendFailed() {
        resetTimer(0L)
    }

    private fun resetTimer(value: Long) {
        // Stops a running countdown so it cannot overwrite the resend text set below.
        job?.cancel()
        binding.btnSendCode.setText(requireContext().getString(R.string.account_resend_tips))
        binding.btnSendCode.setTextColorRes(R.color.account_color_link_text)
        binding.btnSendCode.setEnabled(true)
    }

    private val VM = fragmentViewModel(EditEmailCodeVM::class)

    private val dataVM = fragmentViewModel(PhoneCodeDataVM::class)

    /**
     * The current countdown coroutine; null until the first successful send.
     */
    private var job: Job? = null

    companion object {

        fun newInstance(
            email: String,
            countDown: Int,
            verifyId: String,
        ): EditEmailCodeFragment {
            return args(
                safeBundle(
                    "email" to email,
                    "countDown" to countDown,
                    "verifyId" to verifyId,
                )
            )
        }
    }

    private class EmailClickListener(
        time: Long,
        private val fragment: EditEmailCodeFragment
    ) : DebouncedClickListener(time) {

        override fun onDebouncedClick(v: View?) {
            // A null view skips submission.
            v?.let {
                fragment.submitCode()
            }
        }
    }
}
