package com.selralin.seller.business.account_delete.delete.first.account_verify

import accountverify.CornerShape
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
     * The key is built from the class name, so every assem asking with the same key gets the same
     * view model instance.
     */
    private val verifyVmLazy = assemViewModel(
        kClass = VerifyAccountViewModel::class,
        keyFactory = { "assem_" + VerifyAccountViewModel::class.java.name }
    )
    private val verifyVM: VerifyAccountViewModel by verifyVmLazy

    private val firstStepVmLazy = assemViewModel(
        kClass = AccountDeleteFirstStepVerifyViewModel::class,
        keyFactory = { "assem_" + AccountDeleteFirstStepVerifyViewModel::class.java.name }
    )
    private val vm: AccountDeleteFirstStepVerifyViewModel by firstStepVmLazy

    override fun getLayoutId(): Int = R.layout.account_delete_step_verify_account

    private fun applyVerifyMethod(
        binding: AccountDeleteStepVerifyAccountBinding,
        currentMethod: VerifyMethod
    ) {
        // Without an account the method is left unapplied: no fields are toggled, no styles change
        // and no send-code listeners are attached.
        val account = verifyVM.getAccountService() ?: return
        val phoneNumber = account.mobile
        val emailAddress = account.email

        when (currentMethod) {
            VerifyMethod.PHONE -> {
                binding.emailCodeField.hide()
                binding.phoneCodeField.show()

                AccountDeleteUIUtils.applyPrimaryStyle(binding.usePhone)
                AccountDeleteUIUtils.applySecondaryStyle(binding.useEmail)

                binding.accountField.text = phoneNumber
                binding.accountField.label = AgreementTextProvider.phoneNumberLabel().toString()
            }

            VerifyMethod.EMAIL -> {
                binding.phoneCodeField.hide()
                binding.emailCodeField.show()

                AccountDeleteUIUtils.applyPrimaryStyle(binding.useEmail)
                AccountDeleteUIUtils.applySecondaryStyle(binding.usePhone)

                binding.accountField.text = emailAddress
                binding.accountField.label = AgreementTextProvider.emailLabel().toString()
            }
        }

        // The phone/email switch appears only when both contacts are non-empty. With one contact
        // the user is held to the method already selected.
        if (phoneNumber.isNotEmpty() && emailAddress.isNotEmpty()) {
            binding.verifyMethodsContaienr.show()
        } else {
            binding.verifyMethodsContaienr.hide()
        }

        // These listeners are set again on every method change. Each call replaces the handler, so
        // a send still triggers one request per tap.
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
        // Reads the current method from the view model state, while the code comes from whichever
        // code field matches it, so the account and code submitted always belong to the same
        // method.
        selectState(verifyVM) { verifyState ->
            when (verifyState.currentMethod) {
                VerifyMethod.PHONE -> {
                    vm.submitContact(
                        loginName = binding.accountField.getEditText().text.toString(),
                        verificationMethod = verifyState.currentMethod,
                        code = binding.phoneCodeField.getEditText().text.toString(),
                        mccMnc = verifyVM.getPhoneVerifyInfo()
                    )
                }

                VerifyMethod.EMAIL -> {
                    vm.submitContact(
                        loginName = binding.accountField.getEditText().text.toString(),
                        verificationMethod = verifyState.currentMethod,
                        code = binding.emailCodeField.getEditText().text.toString(),
                        mccMnc = verifyVM.getEmailVerifyInfo()
                    )
                }
            }
        }
    }

    override fun onViewCreated(contentView: View) {
        val binding = AccountDeleteStepVerifyAccountBinding.bind(contentView)

        // The 300 ms debounce drops rapid repeat taps, so one burst makes a single method switch.
        binding.usePhone.setOnClickListener(UsePhoneClickListener(300, this))
        binding.useEmail.setOnClickListener(UseEmailClickListener(300, this))

        // The account field only displays the contact and cannot be edited. Its text is still read
        // back as the login name when submitting.
        binding.accountField.getEditText().apply {
            isEnabled = false
        }

        binding.phoneCodeField.setup()
        binding.emailCodeField.setup()

        // Fires on every change of the current method. It restyles the fields and then resubmits
        // right away, so the first-step view model never holds a code typed for the method just
        // left.
        verifyVM.selectSubscribe(CornerShape::currentMethod) { verifyMethod ->
            applyVerifyMethod(binding, verifyMethod)
            bindVerifyState(binding)
        }

        verifyVM.asyncSubscribe(
            CornerShape::phoneCode,
            this,
            onFail = {
                showToast(it.message)
                binding.phoneCodeField.onSendCodeFailed()
            },
            onLoading = {
                binding.phoneCodeField.onSendCodeLoading()
            }
        ) {
            // On a successful send the contact is submitted again before the countdown starts, so
            // the first-step view model holds the current input once a code is out.
            bindVerifyState(binding)
            binding.phoneCodeField.startCountdown()
        }
        // The correct-state divider is turned off on both code fields, so a typed code gets no
        // success cue before verification.
        binding.phoneCodeField.setAllowShowCorrectDivider(false)
        // Each edit resubmits the contact, keeping the first-step view model in step with what is
        // typed without needing a separate submit action.
        binding.phoneCodeField.addAfterTextChangedListener {
            bindVerifyState(binding)
        }

        verifyVM.asyncSubscribe(
            CornerShape::emailCode,
            this,
            onFail = {
                showToast(it.message)
                binding.emailCodeField.onSendCodeFailed()
            },
            onLoading = {
                binding.emailCodeField.onSendCodeLoading()
            }
        ) {
            bindVerifyState(binding)
            binding.emailCodeField.startCountdown()
        }
        binding.emailCodeField.setAllowShowCorrectDivider(false)
        binding.emailCodeField.addAfterTextChangedListener {
            bindVerifyState(binding)
        }
    }

    private class UsePhoneClickListener(
        debouncePeriod: Long,
        private val assem: VerifyAccountAssem,
    ) : DebouncedClickListener(debouncePeriod) {
        override fun onDebouncedClick(view: View?) {
            // A null view counts as no click, and the method stays as it was.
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
