/*
 * Runs identity verification for the signed-in account. The mobile number and email come from the
 * current account, which is looked up once in the service registry. Sending or checking a code
 * goes to the view model call for the active verify type, and the scene is passed along with it.
 */
package com.selralin.seller.business.account.impl.business.identity.fragment.base

import account.model.Account as AccountInfo
import com.selralin.seller.business.account.service.IAccountService as AccountService
import app.registry.ServiceRegistry
import verify.VerifyType

open class BaseVerifyIdentifyFragment : BaseVerifyFragment() {

    /**
     * Read once, when the fragment is built. A null account makes mobile() and email() return
     * empty strings.
     */
    private val accountInfo: AccountInfo? = ServiceRegistry.first(AccountService::class.java, "com/selralin/seller/business/account/service/IAccountService").getCurrentAccount()

    override fun mobile(): String = accountInfo?.mobile ?: ""

    override fun email(): String = accountInfo?.email ?: ""

    override fun sendCode() {
        // The TOTP and Password types have no code to send, so they do nothing here.
        when (getVerifyType()) {
            VerifyType.Phone -> sendCodeVM.sendPhoneCodeForIdentityVerify()
            VerifyType.Email -> sendCodeVM.sendEmailCodeForIdentityVerify()
            else -> {}
        }
    }

    override fun verifyCode(code: String, password: String) {
        when (getVerifyType()) {
            VerifyType.Phone -> verifyIdentifyVM.verifyIdentityByPhone(code, getScene())
            VerifyType.Email -> verifyIdentifyVM.verifyIdentityByEmail(code, getScene())
            VerifyType.TOTP -> verifyIdentifyVM.verifyIdentityByTotp(code, getScene())
            // Only this branch uses password, and it ignores code.
            VerifyType.Password -> verifyIdentifyVM.verifyIdentityByPassword(password, getScene())
        }
    }
}
