/*
 * Implements AccountPasswordApi by forwarding every call, with its arguments in the same order, to
 * the PasswordManager object. No method adds checks, retries or state of its own. Each one
 * suspends for as long as the matching PasswordManager method does, and returns its result or lets
 * its exception pass through.
 */
package auth2

import app.account.model.ApiResponse2
import an0.CodeResult
import app.account.model.EmailTicketResult
import dn0.EmailCodeResponse
import dn0.LoginResponse
import dn0.VerifyCodeResponse
import on0.ResetPasswordData
import on0.ResetTicketData
import pn0.SetPasswordResult.SetPasswordData
import app.login2.AccountPasswordApi

class PasswordManagerDelegate : AccountPasswordApi {
    /**
     * This refers to the single PasswordManager object, not a new instance, so every delegate
     * shares that object's state.
     */
    private val manager = PasswordManager

    /**
     * A null captcha is forwarded as null; PasswordManager decides what that means.
     */
    override suspend fun loginByPassword(password: String, captcha: String?): ApiResponse2<SetPasswordData> {
        return manager.loginByPassword(password, captcha)
    }

    /**
     * Here extendInfo must be non-null, unlike the nullable extendInfo maps of resetPassword,
     * mobileValidateCode and the email methods.
     */
    override suspend fun verifyPassword(
        password: String,
        extendInfo: Map<String, String>,
    ): LoginResponse {
        return manager.verifyPassword(password, extendInfo)
    }

    override suspend fun resetPassword(
        mobile: String,
        code: String,
        password: String,
        captcha: String?,
        extendInfo: Map<String, String>?,
    ): ApiResponse2<ResetPasswordData> {
        return manager.resetPassword(mobile, code, password, captcha, extendInfo)
    }

    override suspend fun verifyValidateCode(
        type: Int,
        code: String,
        extra: Map<String, String>,
    ): VerifyCodeResponse {
        return manager.verifyValidateCode(type, code, extra)
    }

    /**
     * The callee receives code as its first argument, in the same order as declared here.
     */
    override suspend fun mobileValidateCode(
        code: String,
        type: Int,
        needTicket: Boolean,
        extendInfo: Map<String, String>?,
    ): CodeResult {
        return manager.mobileValidateCode(code, type, needTicket, extendInfo)
    }

    /**
     * This is a raw request path: url and params go through untouched, and a null params map stays
     * null.
     */
    override suspend fun postRequest(url: String, params: Map<String, Any?>?): LoginResponse {
        return manager.postRequest(url, params)
    }

    /**
     * Unlike postRequest, this also accepts a null path and passes it on as is.
     */
    override suspend fun getRequest(path: String?, params: Map<String, Any?>?): LoginResponse {
        return manager.getRequest(path, params)
    }

    override suspend fun bindPassword(
        code: String,
        password: String,
    ): EmailTicketResult {
        return manager.bindPassword(code, password)
    }

    override suspend fun emailValidateCode(
        email: String,
        code: String,
        type: Int,
        extendInfo: Map<String, String>?,
    ): EmailCodeResponse {
        return manager.emailValidateCode(email, code, type, extendInfo)
    }

    override suspend fun emailResetPassword(
        email: String,
        code: String,
        password: String,
        extendInfo: Map<String, String>?,
    ): LoginResponse {
        return manager.emailResetPassword(email, code, password, extendInfo)
    }

    /**
     * Only code and password are sent; this overload has no captcha or extra map.
     */
    override suspend fun resetPasswordByCode(code: String, password: String): ApiResponse2<ResetTicketData> {
        return manager.resetPasswordByCode(code, password)
    }
}
