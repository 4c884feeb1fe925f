/*
 * Declares suspending account-credential calls. They cover password login, checking the current
 * user's password, resetting a password by phone code, email code or code alone, checking sent
 * codes, binding a password, and generic GET and POST requests. Every member must be called from a
 * coroutine. loginByPassword, resetPassword and resetPasswordByCode return non-null ApiResponse2
 * wrappers; every other member returns a nullable response the caller must handle.
 */
package app.login2

import app.account.model.ApiResponse2
import an0.CodeResult as ApiResponse3
import app.account.model.EmailTicketResult
import app.account.model.ApiResponse as BaseResponse
import dn0.EmailCodeResponse as BaseResponse2
import dn0.VerifyCodeResponse as BaseResponse4
import on0.ResetTicketData as ResetCode
import on0.ResetPasswordData as ResetTicket
import pn0.SetPasswordResult.SetPasswordData

/**
 * Aliased imports rename several response types here, so a type's name in this file can differ
 * from its declared name.
 */
interface AccountPasswordApi {
    /**
     * 应用内登录：密码登录
     */
    suspend fun loginByPassword(
        password: String,
        captcha: String?
    ): ApiResponse2<SetPasswordData>

    /**
     * 鉴权：校验当前用户的密码
     */
    suspend fun verifyPassword(password: String, extendInfo: Map<String, String> = mapOf()): BaseResponse?

    /**
     * 修改密码：使用手机号和短信验证码修改密码
     */
    suspend fun resetPassword(
        mobile: String,
        code: String,
        password: String,
        captcha: String?,
        extendInfo: Map<String, String>? = null
    ): ApiResponse2<ResetTicket>

    /**
     * Unlike the other code checks, extra is non-null with no default, so every caller passes a
     * map, even an empty one.
     */
    suspend fun verifyValidateCode(
        type: Int, code: String, extra: Map<String, String>
    ): BaseResponse4?

    suspend fun mobileValidateCode(
        code: String,
        type: Int,
        needTicket: Boolean,
        extendInfo: Map<String, String>? = null
    ): ApiResponse3?

    suspend fun postRequest(
        url: String,
        params: Map<String, Any?>?
    ): BaseResponse?

    suspend fun getRequest(
        path: String?,
        params: Map<String, Any?>?
    ): BaseResponse?

    /**
     * 设置密码
     */
    suspend fun bindPassword(code: String, password: String): EmailTicketResult?


    suspend fun emailValidateCode(
        email: String, code: String, type: Int, extendInfo: Map<String, String>?
    ): BaseResponse2?

    suspend fun emailResetPassword(
        email: String, code: String, password: String, extendInfo: Map<String, String>? = null
    ): BaseResponse?

    suspend fun resetPasswordByCode(code: String, password: String): ApiResponse2<ResetCode>
}
