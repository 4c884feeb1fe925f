package com.selralin.seller.business.account.impl.business.identity.fragment.base

import account.model.Account as AccountInfo
import com.selralin.seller.business.account.service.IAccountService as AccountService
import app.registry.ServiceRegistry
import verifytype.VerifyType

open class BaseVerifyIdentifyFragment : BaseVerifyFragment() {

    /**
     * Read once when the fragment is built; a later account change is not picked up.
     */
    private val accountInfo: AccountInfo? = ServiceRegistry.first(AccountService::class.java, "com/selralin/seller/business/account/service/IAccountService").getCurrentAccount()

    /**
     * Empty string when there is no account or no mobile.
     */
    override val phone: String = accountInfo?.getMobile() ?: ""

    override val email: String = accountInfo?.getEmail() ?: ""

    override fun sendCode() {
        // Only phone and email can receive a code; other types send nothing.
        when (verifyType) {
            VerifyType.Phone -> sendCodeViewModel.sendPhoneCode()
            VerifyType.Email -> sendCodeViewModel.sendEmailCode()
            else -> {}
        }
    }

    /**
     * Password type uses only password; the other types use only code.
     */
    override fun verify(code: String, password: String) {
        when (verifyType) {
            VerifyType.Phone -> verifyIdentifyVM.verifyIdentityByPhone(code, source)
            VerifyType.Email -> verifyIdentifyVM.verifyIdentityByEmail(code, source)
            VerifyType.TOTP -> verifyIdentifyVM.verifyIdentityByTotp(code, source)
            VerifyType.Password -> verifyIdentifyVM.verifyIdentityByPassword(password, source)
        }
    }
}
