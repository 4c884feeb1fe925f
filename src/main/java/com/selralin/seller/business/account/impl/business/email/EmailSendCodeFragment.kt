/*
 * Shows the code step for the email in its arguments, on the add-email layout with the email field
 * hidden. It sends the typed code to the activity-scoped AddEmailVM as a plain or a two-step bind,
 * depending on the fragment type. It then follows that model's emailResult: loading shows a
 * dialog, a failure hides the dialog and marks the code field for API errors, and success hands
 * the dialog to the finishing step.
 */
package com.selralin.seller.business.account.impl.business.email

import account.login.PinApiException
import account.login2.LoginErrorHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.resources.R
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.selralin.seller.business.account.impl.databinding.AccountAddEmailFragmentBinding
import viewbinding.ext.fragmentInflateBinding

/**
 * The add-email page's second step: the code sent to the email is typed, and the email is bound
 * with it ([TYPE_TWO_SV]: the bind of an account that signs in with two-step verification). Bound,
 * the page closes.
 */
class EmailSendCodeFragment : AbsAssemFragment() {
    private val binding: AccountAddEmailFragmentBinding by fragmentInflateBinding(AccountAddEmailFragmentBinding::inflate)

    // Shared with the email input page of the same activity.
    private val addEmailViewModel: AddEmailVM by assemViewModel(AddEmailVM::class, VMScope.Activity)

    /**
     * Read from the arguments on each access. Missing arguments or a missing key give an empty
     * email, which is still shown and submitted.
     */
    private val email: String get() = arguments?.getString(KEY_EMAIL).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleArea.setBackAction { activity?.onBackPressed() }
        binding.titleArea.setPrimaryText(getString(R.string.email_send_code_title))
        binding.titleArea.setSecondaryText(email)
        binding.emailInput.isVisible = false
        binding.sendCodeInput.input.setHint(R.string.email_send_code_hint)
        binding.submitButton.setText(R.string.email_send_code_submit)
        // Starts disabled and is enabled only while the code field holds at least one character.
        binding.submitButton.isEnabled = false
        binding.sendCodeInput.setTextChangedAction {
            binding.submitButton.isEnabled = it?.toString().orEmpty().isNotEmpty()
        }
        binding.submitButton.setOnClickListener {
            val code = binding.sendCodeInput.getText().toString()
            // Missing arguments, or a missing type key (getInt then gives 0, which is TYPE_BIND),
            // choose the plain bind; only TYPE_TWO_SV takes the other path.
            if (arguments?.getInt(KEY_FRAGMENT_TYPE) == TYPE_TWO_SV) {
                addEmailViewModel.bindEmailForTwoSv(email, code)
            } else {
                addEmailViewModel.bindEmail(email, code)
            }
        }
        // One dialog per created view, shared by the three callbacks below.
        val dialog = MuxLoadingDialog(requireContext())
        addEmailViewModel.asyncSubscribe(
            AddEmailState::emailResult,
            viewLifecycleOwner,
            onError = { error ->
                dialog.hide()
                if (error is PinApiException) {
                    // Only PinApiException errors are shown on the field; any other failure just
                    // hides the dialog.
                    LoginErrorHandler.handleErrorForField(error, codeInputView = binding.sendCodeInput)
                }
            },
            onLoading = { ShowLoadingSubscriber(dialog).showLoading(this) },
            onSuccess = { HideLoadingFinishSubscriber(dialog, this).hideLoadingAndFinish(this, it) }
        )
    }

    companion object {
        const val TYPE_BIND = 0
        const val TYPE_TWO_SV = 1
        private const val KEY_EMAIL = "email"
        private const val KEY_FRAGMENT_TYPE = "fragment_type"

        /**
         * Both values go into the arguments, so they survive the fragment being recreated.
         */
        fun newInstance(email: String, fragmentType: Int): EmailSendCodeFragment = EmailSendCodeFragment().also {
            it.arguments = Bundle().apply {
                putString(KEY_EMAIL, email)
                putInt(KEY_FRAGMENT_TYPE, fragmentType)
            }
        }
    }
}
