package com.selralin.seller.business.account.impl.business.seller_plus.verification

import account.login2.ensureArguments
import account.twosv.AccountEntryType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.selralin.seller.business.account.impl.R
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.databinding.AccountTokoSendCodeFragmentBinding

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

    override fun getPopupId(): String = "phone_send_code_page"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AccountTokoSendCodeFragmentBinding.bind(inflater.inflate(R.layout.account_toko_send_code_fragment, container, false)).root
}
