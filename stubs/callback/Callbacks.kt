// Stand-in for the sign-in SDK's request callbacks: the one callback type, named by the payload each request returns.
package callback

import an0.ApiCallback
import an0.CodeResult
import dn0.EmailCodeResponse
import dn0.VerifyCodeResponse
import app.account.model.ApiResponse
import app.account.model.ApiResponse2
import app.account.model.EmailTicketResult
import logindata.EmailCodeResult
import logindata.EmailLoginResult
import logindata.LoginData
import logindata.LoginResult
import logindata.MobileCaptchaResult
import logindata.MobileCodeResult
import logindata.MobileLoginResult
import logindata.PhoneLoginResult
import on0.ResetPasswordData
import on0.ResetTicketData
import pn0.SetPasswordResult.SetPasswordData

typealias ResponseCallback = ApiCallback<ApiResponse>
typealias PhoneLoginCallback = ApiCallback<ApiResponse2<PhoneLoginResult>>
typealias EmailCodeCallback = ApiCallback<ApiResponse2<EmailCodeResult>>
typealias EmailLoginCallback = ApiCallback<ApiResponse2<EmailLoginResult>>
typealias LoginDataCallback = ApiCallback<ApiResponse2<LoginData>>
typealias LoginResultCallback = ApiCallback<ApiResponse2<LoginResult>>
typealias MobileCaptchaCallback = ApiCallback<ApiResponse2<MobileCaptchaResult>>
typealias MobileCodeCallback = ApiCallback<ApiResponse2<MobileCodeResult>>
typealias MobileLoginCallback = ApiCallback<ApiResponse2<MobileLoginResult>>
typealias ChangePasswordCallback = ApiCallback<ApiResponse2<ResetTicketData>>
typealias ResetPasswordDataCallback = ApiCallback<ApiResponse2<ResetPasswordData>>
typealias ResponseOnlyCallback = ApiCallback<ApiResponse2<SetPasswordData>?>
typealias MobileValidateCallback = ApiCallback<CodeResult>
typealias EmailCheckCallback = ApiCallback<EmailCodeResponse>
typealias EmailVerifyCallback = ApiCallback<VerifyCodeResponse>
typealias EmailTicketCallback = ApiCallback<EmailTicketResult>

/** Error code of every answer here: no sign-in server is reachable from this build. */
const val SIGN_IN_UNAVAILABLE = -1

/** Answers a request as failed, with the payload its type carries. */
fun <D : response.ResponseData> ApiCallback<in ApiResponse2<D>>.fail(data: D) {
    data.errorCode = SIGN_IN_UNAVAILABLE
    data.errorTip = "Sign-in is not available"
    onResponse(ApiResponse2(false, 0, data).also { it.message = data.errorTip })
}

/** Answers a request as failed with the given response object. */
fun <R : ApiResponse> ApiCallback<in R>.fail(response: R) {
    response.success = false
    response.errorCode = SIGN_IN_UNAVAILABLE
    response.message = "Sign-in is not available"
    onResponse(response)
}
