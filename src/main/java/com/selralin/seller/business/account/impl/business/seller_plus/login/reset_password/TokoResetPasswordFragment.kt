package com.selralin.seller.business.account.impl.business.seller_plus.login.reset_password

import account.login2.ensureArguments
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.databinding.AccountTokoSetPasswordFragmentBinding

/**
 * The seller-plus password reset page; the sign-in page hands it the calling code, the phone
 * number and the account text typed there, kept in its arguments.
 */
class TokoResetPasswordFragment : AbsLoginFragment() {

    fun setAccountInfo(dialCode: String, phoneNumber: String, account: String) {
        ensureArguments().apply {
            putString("KEY_DIAL_CODE", dialCode)
            putString("KEY_PHONE_NUMBER", phoneNumber)
            putString("KEY_ACCOUNT", account)
        }
    }

    override fun getPopupId(): String = "reset_password_page"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AccountTokoSetPasswordFragmentBinding.inflate(inflater, container, false).root
}
