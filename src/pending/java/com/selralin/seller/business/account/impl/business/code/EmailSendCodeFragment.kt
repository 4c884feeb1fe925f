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
import assem.owner.contextProducer
import assem.owner.defaultExtras
import assem.owner.holderProducer
import assem.owner.hostProducer
import assem.owner.ownerProducer
import assem.owner.storeOwnerProducer
import assem.owner.viewModelClassOf
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.mux.input.d_2
import com.bytedance.i18n.android.magellan.mux.tools.b_2
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.business.login.LoginViewModel
import com.selralin.seller.business.account.impl.business.password.activity.CreatePasswordActivity
import com.selralin.seller.business.account.impl.databinding.AccountAddEmailFragmentBinding
import com.selralin.seller.business.account.impl.v2.sendcode.EmailSendCodeFragmentV2
import mux.spans.LinkTextBuilder
import mux.spans.TextFormatter
import reflection.ClassNameResolver
import text.util.intOrDefault
import text.util.ifNullOrEmpty
import viewbinding.ext.fragmentInflateBinding

internal class EmailSendCodeFragment : AbsLoginFragment() {
    private val binding: AccountAddEmailFragmentBinding by fragmentInflateBinding(AccountAddEmailFragmentBinding::inflate)

    // Owners resolved with the shared flag set
    private val loginVM: LoginViewModel by AssemVMLazy(
        viewModelClassOf(this, LoginViewModel::class),
        { "assem_" + ClassNameResolver.javaClassOf(LoginViewModel::class).name },
        defaultExtras(),
        storeOwnerProducer(this, true),
        ownerProducer(this, true),
        { defaultViewModelProviderFactory },
        { it },
        holderProducer(this, true),
        contextProducer(this, true),
        hostProducer(this, true)
    )

    /**
     * Unlike loginVM, this is built without the shared flag and without the holder, context and
     * host producers.
     */
    private val sendCodeVM: SendCodeViewModel by AssemVMLazy(
        viewModelClassOf(this, SendCodeViewModel::class),
        { "assem_" + ClassNameResolver.javaClassOf(SendCodeViewModel::class).name },
        defaultExtras(),
        storeOwnerProducer(this),
        ownerProducer(this),
        { defaultViewModelProviderFactory },
        { it }
    )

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
        binding.submit.setText(R.string.email_send_code_submit)
        // Stays disabled until the listener below sees a non-empty code.
        binding.submit.isEnabled = false
        binding.filedInput.isVisible = false
        // The first count-down comes from the arguments. A missing key falls back to
        // intOrDefault's default.
        binding.sendCodeInput.count = readCountDown()
        d_2.l(binding.sendCodeInput.editText(), this, 300L)
        binding.sendCodeInput.editText().setHint(R.string.email_send_code_hint)

        // Evaluated once per view creation. It is true only with the flag on and no stored
        // password. It selects code-only login instead of the email-plus-password send and verify
        // path.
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

        binding.sendCodeInput.addAfterTextChangedListener {
            binding.submit.isEnabled =
                binding.sendCodeInput.getText()?.toString().orEmpty().isNotEmpty()
        }
        binding.sendCodeInput.setOnSendCodeClickListener {
            if (isV2) {
                sendCodeVM.sendCode(readEmail())
            } else {
                sendCodeVM.sendCodeWithPassword(readEmail(), readPassword())
            }
        }

        binding.submit.setOnClickListener(object : b_2(300L) {
            override fun b(it: View?) {
                // A click without a view is ignored.
                if (it == null) return
                if (isV2) {
                    // Submit is enabled only when the code text is non-empty, so this normally
                    // sends typed input.
                    sendCodeVM.loginWithCode(readEmail(), binding.sendCodeInput.getText().toString())
                } else {
                    sendCodeVM.verifyCode(
                        readEmail(),
                        binding.sendCodeInput.getText().toString(),
                        loginVM.selectedRegion().value.geoId,
                        loginVM.inviteToken(),
                        loginVM.ssoToken()
                    )
                }
            }
        })

        // A successful email verification continues to password creation. It passes the returned
        // ticket and the region selected at that moment.
        sendCodeVM.m(
            SendCodeState::emailVerifyState,
            viewLifecycleOwner,
            onFail = {
                binding.sendCodeInput.hideLoading()
                (it as? PinApiException)?.let { apiException ->
                    LoginErrorHandler.handleErrorForField(
                        apiException,
                        sendCodeInput = binding.sendCodeInput
                    )
                }
            },
            onLoading = {
                binding.sendCodeInput.showLoading()
            }
        ) {
            val loginTicket = it.ticket
            startActivity(
                Intent(
                    context,
                    CreatePasswordActivity::class.java
                )
                    .putExtra("enter_from", "email_sign_up")
                    .putExtra("email_ticket", loginTicket)
                    .putExtra("select_region_geo_id", loginVM.selectedRegion().value.geoId)
            )
        }

        // After a successful resend, the count-down restarts from the value held in the send-code
        // state, not the initial argument.
        sendCodeVM.m(
            SendCodeState::sendCodeState,
            viewLifecycleOwner,
            onFail = {
                binding.sendCodeInput.hideLoading()
                (it as? PinApiException)?.let { apiException ->
                    LoginErrorHandler.handleErrorForField(
                        apiException,
                        sendCodeInput = binding.sendCodeInput
                    )
                }
            },
            onLoading = {
                binding.sendCodeInput.showLoading()
            },
            onSuccess = {
                binding.sendCodeInput.count = sendCodeVM.z().countDown
            }
        )

        // Login blocks the screen with a modal dialog instead of the input's inline loading. The
        // dialog is dismissed on both failure and success.
        sendCodeVM.m(
            SendCodeState::loginState,
            viewLifecycleOwner,
            onFail = {
                if (it is PinApiException) {
                    // The same input fills all four field slots, so any field-specific error is
                    // shown under the code input.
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
                if (loginVM.z().loginEntry.type == EventLogger.Register) {
                    // Registration completion is reported only for a Register entry that still has
                    // pending register info.
                    if (loginVM.pendingRegisterInfo() != null) {
                        loginVM.onRegisterSuccess()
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
         * With the settings flag on, the V2 fragment is returned instead. Otherwise email,
         * count-down and password go into the arguments, which Android keeps when the fragment is
         * recreated.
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
     * getInt on a missing key or null arguments gives no usable value, so intOrDefault supplies
     * the fallback.
     */
    private fun readCountDown() = arguments?.getInt("KEY_COUNT_DOWN").intOrDefault()

    private fun savePassword(password: String) {
        ensureArguments().putString("KEY_PASSWORD", password)
    }

    /**
     * A password that is absent or empty is passed through ifNullOrEmpty. isV2 depends on whether
     * the result is empty.
     */
    private fun readPassword() = arguments?.getString("KEY_PASSWORD").ifNullOrEmpty()

    private fun saveEmail(email: String) {
        ensureArguments().putString("KEY_EMAIL", email)
    }

    /**
     * Missing email reads as an empty string. That string is both shown in the title and sent to
     * the server.
     */
    private fun readEmail() = arguments?.getString("KEY_EMAIL").orEmpty()
}
