package com.selralin.seller.business.account.impl.business.seller_plus.verification

import account.login.PinApiException
import account.login2.LoginErrorHandler
import account.login2.ensureArguments
import account.twosv.AccountEntryType
import account.verify2.SendCodeState
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.selralin.seller.business.account.impl.R
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.business.code.SendCodeViewModel
import com.selralin.seller.business.account.impl.databinding.AccountTokoSendCodeFragmentBinding
import viewbinding.ext.fragmentViewBinding

/**
 * The phone code page of the seller-plus sign-in: the phone number (calling code and number), the
 * password and the countdown it opens with travel in its arguments.
 */
open class TokoPhoneSendCodeFragment : AbsLoginFragment() {

    companion object {
        fun newInstance(phoneNumber: String, password: String, countDown: Int, sendCodeType: AccountEntryType): Fragment =
            TokoPhoneSendCodeFragment().apply {
                ensureArguments().apply {
                    putString("EXTRA_PHONE_SEND_CODE", phoneNumber)
                    putString("EXTRA_PASSWORD", password)
                    putInt("EXTRA_COUNT_DOWN", countDown)
                    putSerializable("EXTRA_SEND_CODE_TYPE", sendCodeType)
                }
            }
    }

    val binding by fragmentViewBinding(AccountTokoSendCodeFragmentBinding::bind)

    val sendCodeVM: SendCodeViewModel by assemViewModel()

    /** The password typed before the code was asked for; it goes with the code. */
    val password: String
        get() = arguments?.getString("EXTRA_PASSWORD").orEmpty()

    val sendCodeType: AccountEntryType
        get() = arguments?.getSerializable("EXTRA_SEND_CODE_TYPE") as? AccountEntryType ?: AccountEntryType.PHONE

    override fun getPopupId(): String = getPopUpId()

    open fun getPopUpId(): String = "phone_send_code_page"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.account_toko_send_code_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
        setupViews()
    }

    /** The number the code went to heads the page; Back leaves it, the action text sends another code. */
    open fun setupViews() {
        val phone = arguments?.getString("EXTRA_PHONE_SEND_CODE").orEmpty()
        binding.titleArea.setBackAction { activity?.onBackPressed() }
        binding.titleArea.setPrimaryText(phone)
        binding.actionText.setOnClickListener(ResendCodeClickListener(300L, this, phone))
    }

    /** The sign-in with the code: a refusal is shown, a success leaves the page. */
    open fun observeViewModels() {
        sendCodeVM.asyncSubscribe(
            SendCodeState::loginState,
            viewLifecycleOwner,
            onError = { showError(it) },
            onSuccess = { finishOrRedirect() }
        )
    }

    open fun showError(throwable: Throwable) {
        (throwable as? PinApiException)?.let { LoginErrorHandler.handleErrorForField(it, codeInputView = binding.codeInputView) }
    }

    open fun finishOrRedirect() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    /** Sends another code to [phone]. */
    open fun requestCode(phone: String) {
        sendCodeVM.sendCodeForRegisterOrLoginIfRegistered(phone)
    }
}
