/*
 * Shows the email sign-up page where the user enters the code sent to their address. newInstance
 * stores the email, password and starting countdown in the arguments bundle, and onViewCreated
 * reads them back to fill the subtitle, start the resend countdown and choose between two submit
 * paths. The activity-scoped LoginViewModel supplies the region and flags, while SendCodeViewModel
 * runs the requests and exposes the countdown and request states this page subscribes to. A
 * verified code opens CreatePasswordActivity with a ticket, and a successful login state opens
 * home and finishes the activity.
 */
package com.selralin.seller.business.account.impl.v2.sendcode

import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import account.verify2.SendCodeState
import com.selralin.seller.business.account.impl.business.code.SendCodeViewModel
import com.selralin.seller.business.account.impl.business.login.LoginViewModel
import com.selralin.seller.business.account.impl.business.password.activity.CreatePasswordActivity
import com.selralin.seller.business.account.impl.databinding.AccountAddEmailFragmentV2Binding

import loginstate.PageType
import account.login.PinApiException
import account.login2.LoginErrorHandler
import account.login2.MainRouter
import account.login2.ensureArguments

import app.account.input.NavBarHelper
import app.agreement.AgreementTextProvider
import app.resources.ColorRes2
import app.res.R
import app.res.StringResources
import app.settings2.SettingsFlag


import mux.spans.FormattedText
import mux.spans.LinkTextBuilder
import mux.spans.TextFormatter

import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker

import text.util.ifNull
import text.util.intOrDefault

import viewbinding.ext.fragmentInflateBinding

class EmailSendCodeFragmentV2 : AbsLoginFragment() {

    /**
     * The delegate inflates the binding itself, so onCreateView only hands back its LinearLayout
     * root and ignores the inflater and container.
     */
    private val binding by fragmentInflateBinding(AccountAddEmailFragmentV2Binding::inflate)

    /**
     * Shared across the activity's pages, so the region, needRefreshEmail, loginEnabled and
     * pendingFlag read here reflect choices made on earlier pages.
     */
    private val loginVM: LoginViewModel by assemViewModel(scope = VMScope.Activity)
    /**
     * Declared without a scope, unlike loginVM; owns the countdown and the three request states
     * observed in onViewCreated.
     */
    private val sendCodeVM: SendCodeViewModel by assemViewModel()

    /**
     * Writes go through ensureArguments while reads use arguments?., so each save/read pair must
     * use the same key string or the value silently comes back as a default.
     */
    private fun saveEmail(email: String) {
        ensureArguments().putString("KEY_EMAIL", email)
    }

    private fun saveCountDown(countDown: Int) {
        ensureArguments().putInt("KEY_COUNT_DOWN", countDown)
    }

    /**
     * Bundle.getInt yields 0 for an absent key, so intOrDefault only comes into play when the
     * fragment has no arguments bundle at all.
     */
    private fun readCountDown(): Int {
        return arguments?.getInt("KEY_COUNT_DOWN").intOrDefault()
    }

    /**
     * A missing email becomes "", which then flows into the subtitle, both resend calls and both
     * submit calls.
     */
    private fun readEmail(): String {
        return arguments?.getString("KEY_EMAIL").orEmpty()
    }

    private fun savePassword(password: String) {
        ensureArguments().putString("KEY_PASSWORD", password)
    }

    /**
     * Whether this comes back empty decides needPasswordInput, and with it the resend and submit
     * paths.
     */
    private fun readPassword(): String {
        return arguments?.getString("KEY_PASSWORD").ifNull()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {
        return binding.root
    }

    override fun getPopupId(): String {
        return "email_signup_otp_verify_page"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One dialog per view, shared by the emailVerifyState and loginState subscriptions; every
        // error and success callback of those two dismisses it.
        val dialog = MuxLoadingDialog(requireContext())

        // Back navigation is left to the activity, so this page adds no back handling of its own.
        binding.titleArea.setBackAction {
            activity?.onBackPressed()
        }
        binding.titleArea.setPrimaryText(getString(R.string.account_add_email_title))
        binding.submitButton.setText(StringResources.common_button_continue)
        // Starts disabled; only the text watcher below turns it on.
        binding.submitButton.isEnabled = false

        // with brings NavBarHelper's setupNavBar extension into scope for the nav bar view.
        with(NavBarHelper) {
            binding.titleArea.binding.navBar.setupNavBar(requireActivity())
        }
        binding.titleArea.binding.titleText.setMuxFont(203)
        binding.titleArea.binding.titleText.setTextColorRes(ColorRes2.colorTitle)
        binding.titleArea.binding.subtitleText.setMuxFont(501)
        binding.titleArea.binding.subtitleText.setTextColorRes(ColorRes2.colorMuted)
        // The email is built as styled text and then wrapped by formatCredentialText, so an empty
        // email still yields the surrounding credential text.
        binding.titleArea.setSecondaryText(
            AgreementTextProvider.formatCredentialText(
                context,
                LinkTextBuilder()
                    .text(readEmail())
                    .muxFont(502)
                    .colorRes(ColorRes2.colorTitle)
                    .build(requireContext())
            )
        )

        MuxInputUtils.showKeyboard(binding.emailInput, this, 300L)

        // Computed once per view, so both click handlers use the same branch. For example, flag on
        // with stored password "" gives true and the verify-then-create-password path; a stored
        // password "abc" gives false and the direct register call.
        val needPasswordInput =
            SettingsFlag.isEnabled() && readPassword().isEmpty()
        binding.emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Reads the field rather than s; any non-empty text enables submit (for example
                // "1"), and clearing it disables submit again.
                binding.submitButton.isEnabled = binding.emailInput.text?.toString().orEmpty().isNotEmpty()
            }
        })
        // Starts the view model's countdown from the value passed to newInstance; a missing value
        // falls back to the default from intOrDefault.
        sendCodeVM.startCountDown(readCountDown())

        // Re-renders the hint on each countdown change. A count of 30 shows the countdown format
        // filled with "30s" in the muted colour; 0 or below shows the resend text in the accent
        // colour.
        sendCodeVM.selectSubscribe(SendCodeState::countDown) { count ->
            if (count > 0) {
                binding.hintText.setTextColor(
                    MuxResourceUtils.resolveColor(context, ColorRes2.colorMuted) ?: Color.BLACK
                )
                binding.hintText.setMuxFont(601)
                binding.hintText.text = TextFormatter.format(
                    getString(StringResources.resendCountdownFormat),
                    FormattedText("${count}s")
                )
                // Setting this listener replaces the resend listener installed when the count last
                // reached zero.
                binding.hintText.setOnClickListener(EmptyClickListener(300L))
            } else {
                binding.hintText.setTextColor(
                    MuxResourceUtils.resolveColor(context, ColorRes2.colorAccent) ?: Color.BLACK
                )
                binding.hintText.setMuxFont(602)
                binding.hintText.text = getString(StringResources.resendCode)
                binding.hintText.setOnClickListener(object : DebouncedClickListener(300L) {
                    override fun onDebouncedClick(v: View?) {
                        // Resends through the same flow the page was opened for: the sign-up code
                        // alone, or with the password given earlier.
                        if (needPasswordInput) {
                            sendCodeVM.sendEmailCodeForRegister(readEmail())
                        } else {
                            sendCodeVM.sendEmailCodeForRegisterWithPassword(readEmail(), readPassword())
                        }
                    }
                })
            }
        }

        // Submits whatever is in the field as the code, with no format check here; debouncing
        // keeps fast double taps from sending twice.
        binding.submitButton.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (needPasswordInput) {
                    // The outcome of this call is handled by the emailVerifyState subscription
                    // below.
                    sendCodeVM.emailRegisterCodeVerify(
                        email = readEmail(),
                        code = binding.emailInput.text.toString()
                    )
                } else {
                    // Registers with the code in the selected region (its geo id).
                    sendCodeVM.emailRegister(
                        email = readEmail(),
                        code = binding.emailInput.text.toString(),
                        region = loginVM.regionState.value.baseGeoId,
                        is_exact = loginVM.needRefreshEmail,
                        is_global_brand = loginVM.loginEnabled
                    )
                }
            }
        })

        // Only a PinApiException gets a message in messageText; other errors just close the
        // dialog. On success this fragment stays open and CreatePasswordActivity is started on top
        // with the ticket and region geo id.
        sendCodeVM.asyncSubscribe(
            prop = SendCodeState::emailVerifyState,
            lifecycleOwner = viewLifecycleOwner,
            onError = { error ->
                dialog.dismiss()
                (error as? PinApiException)?.let {
                    LoginErrorHandler.handleError(it, binding.messageText)
                }
            },
            onLoading = {
                showLoading(
                    dialog,
                    CodePointInfo(
                        "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wFJNd3NuV6YjN/I/rpWONCS23JBjdl1YZGrSvWHVPgTXwhKg==",
                        null
                    )
                )
            },
            onSuccess = { resp ->
                dialog.dismiss()
                val ticket = resp.ticket
                val intent = Intent(context, CreatePasswordActivity::class.java)
                intent.putExtra("enter_from", "email_sign_up")
                intent.putExtra("email_ticket", ticket)
                intent.putExtra("select_region_geo_id", loginVM.regionState.value.baseGeoId)
                startActivity(intent)
            }
        )

        // Both this and the next subscription observe sendCodeState, so every resend result
        // reaches both: this one only shows API error messages.
        sendCodeVM.asyncSubscribe(
            prop = SendCodeState::sendCodeState,
            lifecycleOwner = viewLifecycleOwner,
            onError = { error ->
                (error as? PinApiException)?.let {
                    LoginErrorHandler.handleError(it, binding.messageText)
                }
            },
            onLoading = {},
            onSuccess = {}
        )

        // Swaps the hint for the spinner while a resend is loading and restores the hint on both
        // outcomes, so the resend link cannot be tapped mid-request.
        sendCodeVM.asyncSubscribe(
            prop = SendCodeState::sendCodeState,
            lifecycleOwner = viewLifecycleOwner,
            onError = {
                binding.loadingSpinner.setVisibility(View.INVISIBLE)
                binding.hintText.setVisibility(View.VISIBLE)
            },
            onLoading = {
                binding.loadingSpinner.setVisibility(View.VISIBLE)
                binding.hintText.setVisibility(View.INVISIBLE)
            },
            onSuccess = {
                binding.loadingSpinner.setVisibility(View.INVISIBLE)
                binding.hintText.setVisibility(View.VISIBLE)
            }
        )

        // Unlike the verify path, success here leaves the sign-up flow entirely: it opens home and
        // finishes the activity.
        sendCodeVM.asyncSubscribe(
            prop = SendCodeState::loginState,
            lifecycleOwner = viewLifecycleOwner,
            onError = { error ->
                if (error is PinApiException) {
                    LoginErrorHandler.handleError(error, binding.messageText)
                }
                dialog.dismiss()
            },
            onLoading = {
                showLoading(
                    dialog,
                    CodePointInfo(
                        "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wFJNd3NuV6YjN/I/rpWONCS23JBjdl1YZGrSvWHVPgTXwhKg==",
                        null
                    )
                )
            },
            onSuccess = {
                // A registration reports the agreement flag the sign-up page left pending.
                if (loginVM.z().currentPage.type == PageType.Register &&
                    loginVM.pendingFlag != null
                ) {
                    loginVM.reportPendingFlag()
                }
                dialog.dismiss()
                MainRouter.openHome(activity)
                activity?.finish()
            }
        )
    }

    companion object {
        /**
         * Everything goes into the arguments bundle rather than fields, so the framework keeps the
         * values when it recreates the fragment and onViewCreated can read them again.
         */
        fun newInstance(email: String, password: String, countDown: Int) = EmailSendCodeFragmentV2().apply {
            saveEmail(email)
            saveCountDown(countDown)
            savePassword(password)
        }

        // Shows the dialog through the call interceptor, which may skip the actual show.
        private fun showLoading(dialog: MuxLoadingDialog, callInfo: CodePointInfo) {
            // Asks the interceptor first. If it intercepts, postInvoke runs with false and the
            // dialog is never shown; otherwise show runs, then postInvoke with true. This way,
            // each preInvoke is always paired with exactly one postInvoke.
            val invoker = HookInvoker()
            // show takes no parameters, which matches the empty argument array and the "()V"
            // descriptor.
            val args = arrayOfNulls<Any>(0)
            val callback = HookCallback(false, "()V", callInfo)
            if (invoker.preInvoke(
                    300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
                    dialog, args, "void", callback
                ).isIntercepted()
            ) {
                invoker.postInvoke(
                    null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
                    dialog, args, callback, false
                )
                return
            }
            dialog.show()
            invoker.postInvoke(
                null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
                dialog, args, callback, true
            )
        }
    }
}
