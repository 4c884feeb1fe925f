/*
 * Runs the account-verification step of account deletion. The user picks phone or email, sends a
 * code and types it, and the screen forwards the contact, method, code and verify id to a
 * first-step view model scoped to the activity. A local VerifyAccountViewModel holds the chosen
 * method, the account info and the send-code request states. onViewCreated subscribes to these.
 * applyVerifyMethod redraws the fields when the method changes, and bindVerifyState pushes the
 * current input upward after a method change, after a successful send and after each code edit.
 */
package com.selralin.seller.business.account_delete.delete.first.account_verify

import accountverify.VerifyAccountState
import com.bytedance.assem.arch.viewModel.VMScope
import accountverify.VerifyMethod
import analytics.events.trackEvent
import android.view.View
import app.agreement.AgreementTextProvider
import com.bytedance.i18n.magellan.mux_business.toast.showToast
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.view.UISlotAssem
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.setting.delete_account_impl.R
import com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding.AccountDeleteStepVerifyAccountBinding
import com.selralin.seller.business.account_delete.delete.AccountDeleteUIUtils
import com.selralin.seller.business.account_delete.delete.first.AccountDeleteFirstStepVerifyViewModel

class VerifyAccountAssem : UISlotAssem() {
    /**
     * The local view model is keyed by its class name and gets no explicit scope, unlike
     * firstStepVmLazy below.
     */
    private val verifyVmLazy = assemViewModel(
        clazz = VerifyAccountViewModel::class,
        keyFactory = { "assem_" + VerifyAccountViewModel::class.java.name }
    )
    private val verifyVM: VerifyAccountViewModel by verifyVmLazy

    /**
     * Activity scope lets the contact submitted here be read by anything else in the activity that
     * asks for this key.
     */
    private val firstStepVmLazy = assemViewModel(
        clazz = AccountDeleteFirstStepVerifyViewModel::class,
        scope = VMScope.Activity,
        keyFactory = { "assem_" + AccountDeleteFirstStepVerifyViewModel::class.java.name }
    )
    private val vm: AccountDeleteFirstStepVerifyViewModel by firstStepVmLazy

    override fun getLayoutId(): Int = R.layout.account_delete_step_verify_account

    private fun applyVerifyMethod(
        binding: AccountDeleteStepVerifyAccountBinding,
        currentMethod: VerifyMethod
    ) {
        // With no account info, it returns before touching any view, so fields, styles and
        // send-code listeners keep whatever they had.
        val account = verifyVM.accountInfo ?: return
        val phoneNumber = account.mobile
        val emailAddress = account.email

        // Example: with PHONE, the email code field is hidden, the phone code field is shown,
        // usePhone gets the primary style, and the disabled account field shows the mobile number
        // under the phone label.
        when (currentMethod) {
            VerifyMethod.PHONE -> {
                binding.emailCodeField.hide()
                binding.phoneCodeField.show()

                AccountDeleteUIUtils.applyPrimaryStyle(binding.usePhone)
                AccountDeleteUIUtils.applySecondaryStyle(binding.useEmail)

                binding.accountField.setText(phoneNumber)
                binding.accountField.setLabel(AgreementTextProvider.formatPhoneNumberText(null).toString())
            }

            VerifyMethod.EMAIL -> {
                binding.phoneCodeField.hide()
                binding.emailCodeField.show()

                AccountDeleteUIUtils.applyPrimaryStyle(binding.useEmail)
                AccountDeleteUIUtils.applySecondaryStyle(binding.usePhone)

                binding.accountField.setText(emailAddress)
                binding.accountField.setLabel(AgreementTextProvider.getEmailInputText().toString())
            }
        }

        // The method switcher appears only when both contacts are non-empty. An account with a
        // mobile number but an empty email hides it, so the user stays on the current method.
        if (phoneNumber.isNotEmpty() && emailAddress.isNotEmpty()) {
            binding.verifyMethodsContaienr.show()
        } else {
            binding.verifyMethodsContaienr.hide()
        }

        // Both send-code listeners are set again on every method change, including for the field
        // that is hidden, and each one logs the same event name.
        binding.phoneCodeField.setOnSendCodeClickListener {
            binding.root.trackEvent("send_code")
            verifyVM.sendPhoneCode()
        }
        binding.emailCodeField.setOnSendCodeClickListener {
            binding.root.trackEvent("send_code")
            verifyVM.sendEmailCode()
        }
    }

    // Hands the shown account and the code typed for the active method to the first-step view model.
    private fun bindVerifyState(
        binding: AccountDeleteStepVerifyAccountBinding,
    ) {
        // This reads the current verifyVM state and sends the account field text, the code field
        // matching the method, and that method's verify id. Nothing here checks for an empty code
        // or id, so partial input is forwarded as is.
        selectState(verifyVM) { verifyState ->
            when (verifyState.verifyMethod) {
                VerifyMethod.PHONE -> {
                    vm.submitContact(
                        contact = binding.accountField.binding.editText.text.toString(),
                        method = verifyState.verifyMethod,
                        code = binding.phoneCodeField.binding.editText.text.toString(),
                        verifyId = verifyVM.phoneVerifyId
                    )
                }

                VerifyMethod.EMAIL -> {
                    vm.submitContact(
                        contact = binding.accountField.binding.editText.text.toString(),
                        method = verifyState.verifyMethod,
                        code = binding.emailCodeField.binding.editText.text.toString(),
                        verifyId = verifyVM.emailVerifyId
                    )
                }
            }
        }
    }

    override fun onViewCreated(contentView: View) {
        val binding = AccountDeleteStepVerifyAccountBinding.bind(contentView)

        binding.usePhone.setOnClickListener(UsePhoneClickListener(300, this))
        binding.useEmail.setOnClickListener(UseEmailClickListener(300, this))

        // The account field is read-only, so the contact sent upward is the value
        // applyVerifyMethod copied from the account info.
        binding.accountField.binding.editText.apply {
            isEnabled = false
        }

        // Both fields start in the same view that onFail restores, while onLoading switches to the
        // send-code view.
        binding.phoneCodeField.showCountDownView()
        binding.emailCodeField.showCountDownView()

        // It redraws first, then submits, so the first-step model picks up the code and verify id
        // that belong to the newly chosen method.
        verifyVM.selectSubscribe(VerifyAccountState::verifyMethod) { verifyMethod ->
            applyVerifyMethod(binding, verifyMethod)
            bindVerifyState(binding)
        }

        // On success, it resubmits before the countdown starts so that the fresh phoneVerifyId
        // reaches the first-step model. On failure, it shows the error message and resets the
        // field's view.
        verifyVM.asyncSubscribe(
            VerifyAccountState::phoneState,
            this,
            onFail = {
                showToast(it.message)
                binding.phoneCodeField.showCountDownView()
            },
            onLoading = {
                binding.phoneCodeField.showSendCodeView()
            },
            onSuccess = {
            bindVerifyState(binding)
            binding.phoneCodeField.startCountDown()
        })
        binding.phoneCodeField.allowShowCorrectDivider = false
        // Every change to the code text resubmits, so the first-step model always holds what is
        // currently typed.
        binding.phoneCodeField.setTextChangedAction {
            bindVerifyState(binding)
        }

        // This mirrors the phone subscription for the email request state and emailVerifyId.
        verifyVM.asyncSubscribe(
            VerifyAccountState::emailState,
            this,
            onFail = {
                showToast(it.message)
                binding.emailCodeField.showCountDownView()
            },
            onLoading = {
                binding.emailCodeField.showSendCodeView()
            },
            onSuccess = {
            bindVerifyState(binding)
            binding.emailCodeField.startCountDown()
        })
        binding.emailCodeField.allowShowCorrectDivider = false
        binding.emailCodeField.setTextChangedAction {
            bindVerifyState(binding)
        }
    }

    /**
     * These nested listeners hold the assem so they can reach its private verifyVM. They ignore
     * null views and only change the method; the resulting redraw comes from the selectSubscribe
     * in onViewCreated.
     */
    private class UsePhoneClickListener(
        debouncePeriod: Long,
        private val assem: VerifyAccountAssem,
    ) : DebouncedClickListener(debouncePeriod) {
        override fun onDebouncedClick(view: View?) {
            if (view != null) {
                assem.verifyVM.selectVerifyMethod(VerifyMethod.PHONE)
            }
        }
    }

    private class UseEmailClickListener(
        debouncePeriod: Long,
        private val assem: VerifyAccountAssem,
    ) : DebouncedClickListener(debouncePeriod) {
        override fun onDebouncedClick(view: View?) {
            if (view != null) {
                assem.verifyVM.selectVerifyMethod(VerifyMethod.EMAIL)
            }
        }
    }
}
