/*
 * Shows an email verification-code screen: the user types the code sent to the email saved in the
 * fragment arguments, and the code input's send button can request a new one. In onViewCreated a
 * flag chooses the calls. With SettingsFlag enabled and no saved password, sending and submitting
 * use the login-by-code calls. Otherwise they use the register-with-password and code-verify
 * calls. Three SendCodeViewModel state subscriptions drive the UI: emailVerifyState opens
 * CreatePasswordActivity, sendCodeState restarts the countdown, and loginState opens home.
 * newInstance must build the fragment so that the arguments read here exist.
 */
package com.selralin.seller.business.account.impl.business.code

import loginstate.PageType as EventLogger
import account.login.PinApiException
import account.login2.MainRouter
import account.login2.ensureArguments
import account.login2.LoginErrorHandler
import account.verify2.SendCodeState
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.resources.R
import app.settings2.SettingsFlag
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.business.login.LoginViewModel
import com.selralin.seller.business.account.impl.business.password.activity.CreatePasswordActivity
import com.selralin.seller.business.account.impl.databinding.AccountAddEmailFragmentBinding
import com.selralin.seller.business.account.impl.v2.sendcode.EmailSendCodeFragmentV2
import mux.spans.LinkTextBuilder
import mux.spans.TextFormatter
import text.util.intOrDefault
import text.util.ifNullOrEmpty
import viewbinding.ext.fragmentInflateBinding

internal class EmailSendCodeFragment : AbsLoginFragment() {
    private val binding: AccountAddEmailFragmentBinding by fragmentInflateBinding(AccountAddEmailFragmentBinding::inflate)

    // Owners resolved with the shared flag set
    private val loginVM: LoginViewModel by assemViewModel(LoginViewModel::class, VMScope.Activity)

    /**
     * Holds the three SendCodeState results subscribed to in onViewCreated, and exposes the
     * current state through z() for the countdown value.
     */
    private val sendCodeVM: SendCodeViewModel by assemViewModel(SendCodeViewModel::class)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout  = binding.root

    override fun getPopupId(): String = "email_send_code_page"


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val muxLoadingDialog = MuxLoadingDialog(requireContext())

        binding.titleArea.setBackAction {
            activity?.onBackPressed()
        }
        binding.titleArea.setSecondaryText(getString(R.string.email_send_code_title))
        binding.submitButton.setText(R.string.email_send_code_submit)
        // Starts disabled; the text-changed action below enables it only once the code input holds
        // at least one character.
        binding.submitButton.isEnabled = false
        binding.emailInput.isVisible = false
        // The countdown runs from the moment the view opens, using the value newInstance saved,
        // because a code is expected to have been sent before this screen.
        binding.sendCodeInput.startCountDown(readCountDown())
        MuxInputUtils.showKeyboard(binding.sendCodeInput.input, this, 300L)
        binding.sendCodeInput.input.setHint(R.string.email_send_code_hint)

        // Computed once per view creation. Example: flag enabled and password "" gives true; flag
        // enabled and password "abc" gives false; flag disabled always gives false.
        val isV2 = SettingsFlag.isEnabled() && readPassword().isEmpty()

        binding.titleArea.setPrimaryText(
            TextFormatter.format2(
                getString(R.string.email_send_code_description),
                LinkTextBuilder()
                    .setText(readEmail())
                    .setColorAttr(R.attr.email_highlight_color)
                    .setFont(51)
                    .build(requireContext()) as Spannable
            )
        )

        // Re-evaluated on every edit, so clearing the input back to "" disables the submit button
        // again.
        binding.sendCodeInput.setTextChangedAction {
            binding.submitButton.isEnabled =
                binding.sendCodeInput.getText()?.toString().orEmpty().isNotEmpty()
        }
        binding.sendCodeInput.setOnSendCodeClickListener {
            if (isV2) {
                sendCodeVM.sendEmailCodeForLogin(readEmail())
            } else {
                sendCodeVM.sendEmailCodeForRegisterWithPassword(readEmail(), readPassword())
            }
        }

        // The 300L window is handed to DebouncedClickListener; the null-view guard below skips
        // clicks without a view.
        binding.submitButton.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(it: View?) {
                if (it == null) return
                if (isV2) {
                    // The empty trailing lambda adds nothing; the outcome reaches the UI only
                    // through the loginState subscription.
                    sendCodeVM.loginEmailOnlyWithCode(readEmail(), binding.sendCodeInput.getText().toString()) {}
                } else {
                    sendCodeVM.emailRegisterCodeVerify(
                        readEmail(),
                        binding.sendCodeInput.getText().toString()
                    )
                }
            }
        })

        // On failure the countdown view replaces the spinner, and only a PinApiException is routed
        // to the code field; other errors just restore the countdown. On success the returned
        // ticket and loginVM's region geo id are passed to CreatePasswordActivity.
        sendCodeVM.asyncSubscribe(
            SendCodeState::emailVerifyState,
            viewLifecycleOwner,
            onFail = {
                binding.sendCodeInput.showCountDown()
                (it as? PinApiException)?.let { apiException ->
                    LoginErrorHandler.handleErrorForField(
                        apiException,
                        codeInputView = binding.sendCodeInput
                    )
                }
            },
            onLoading = {
                binding.sendCodeInput.showSpinner()
            },
            onSuccess = {
            val loginTicket = it.ticket
            startActivity(
                Intent(
                    context,
                    CreatePasswordActivity::class.java
                )
                    .putExtra("enter_from", "email_sign_up")
                    .putExtra("email_ticket", loginTicket)
                    .putExtra("select_region_geo_id", loginVM.regionState.value.baseGeoId)
            )
        })

        // On success the countdown restarts with the countDown value taken from the view model's
        // current state, not the value from the arguments.
        sendCodeVM.asyncSubscribe(
            SendCodeState::sendCodeState,
            viewLifecycleOwner,
            onFail = {
                binding.sendCodeInput.showCountDown()
                (it as? PinApiException)?.let { apiException ->
                    LoginErrorHandler.handleErrorForField(
                        apiException,
                        codeInputView = binding.sendCodeInput
                    )
                }
            },
            onLoading = {
                binding.sendCodeInput.showSpinner()
            },
            onSuccess = {
                binding.sendCodeInput.startCountDown(sendCodeVM.z().countDown)
            }
        )

        // The loading dialog is shown while login runs and is dismissed on both failure and
        // success, so it never stays up after a result.
        sendCodeVM.asyncSubscribe(
            SendCodeState::loginState,
            viewLifecycleOwner,
            onFail = {
                if (it is PinApiException) {
                    // The same code input fills all four field slots, so any field-level error
                    // from the handler appears on the code input.
                    LoginErrorHandler.handleErrorForField(
                        it,
                        binding.sendCodeInput,
                        binding.sendCodeInput,
                        binding.sendCodeInput,
                        binding.sendCodeInput
                    )
                }
                muxLoadingDialog.dismiss()
            },
            onLoading = {
                muxLoadingDialog.show()
            },
            onSuccess = {
                if (loginVM.z().currentPage.type == EventLogger.Register) {
                    if (loginVM.pendingFlag != null) {
                        loginVM.reportPendingFlag()
                    }
                }
                muxLoadingDialog.dismiss()
                MainRouter.openHome(activity)
                activity?.finish()
            }
        )

    }

    companion object {
        /**
         * When SettingsFlag is enabled, the V2 fragment receives the same three values; this class
         * is built and its arguments written only when the flag is disabled at call time.
         */
        fun newInstance(email: String, password: String, countDown: Int): Fragment =  if (SettingsFlag.isEnabled()) EmailSendCodeFragmentV2.newInstance(email, password, countDown) else EmailSendCodeFragment().also {
            it.saveEmail(email)
            it.saveCountDown(countDown)
            it.savePassword(password)
        }
    }

    private fun saveCountDown(countDown: Int) {
        ensureArguments().putInt("KEY_COUNT_DOWN", countDown)
    }

    /**
     * getInt runs only when arguments exist; a null result from missing arguments goes to
     * intOrDefault.
     */
    private fun readCountDown() = arguments?.getInt("KEY_COUNT_DOWN").intOrDefault()

    private fun savePassword(password: String) {
        ensureArguments().putString("KEY_PASSWORD", password)
    }

    /**
     * Missing arguments give "", and an empty password is one of the two conditions that make isV2
     * true.
     */
    private fun readPassword() = arguments?.getString("KEY_PASSWORD").ifNullOrEmpty("")

    private fun saveEmail(email: String) {
        ensureArguments().putString("KEY_EMAIL", email)
    }

    /**
     * Missing arguments give an empty email, which is then both displayed and sent in requests.
     */
    private fun readEmail() = arguments?.getString("KEY_EMAIL").orEmpty()
}
