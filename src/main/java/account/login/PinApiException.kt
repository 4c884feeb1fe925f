package account.login

import com.bytedance.janus.mobile.BaseResponse
import app.account.model.ApiResponse
import payment.VerifyIdentityData

/**
 * Exception thrown when an API response reports an error.
 */
class PinApiException(
    val errorCode: Int,
    val errorMsg: String?,
    val loginMethod: String? = null,
) : Throwable(errorMsg)
{
    /** The code and message under the names the sign-in screens read. */
    val code: Int get() = errorCode
    val msg: String? get() = errorMsg

    companion object Factory {
        /**
         * Create a PinApiException from an ApiResponse if it represents an error.
         */
        fun fromApiResponse(resp: ApiResponse, loginMethod: String? = null): PinApiException? {
            // Success is taken from the success flag alone, whatever the code value.
            return if (!resp.success) {
                PinApiException(resp.errorCode, resp.message, loginMethod)
            } else null
        }

        /**
         * Create a PinApiException from a janus-mobile BaseResponse if it represents an error.
         */
        fun fromBaseResponse(resp: BaseResponse<*>?, loginMethod: String? = null): PinApiException? {
            // A missing response yields no exception, so callers cannot tell it apart from
            // success.
            if (resp == null) return null
            // Only an explicit code of 0 means success; a null code counts as an error and is
            // reported as -1.
            return if (resp.code != null && resp.code == 0) {
                null
            } else {
                val code = resp.code ?: -1
                // Identity-verification payloads carry their own business message, which replaces
                // the generic response message.
                val message = if (resp.data is VerifyIdentityData) {
                    (resp.data as VerifyIdentityData).bizErrorMessage
                } else {
                    resp.message
                }
                PinApiException(code, message, loginMethod)
            }
        }
    }
}
