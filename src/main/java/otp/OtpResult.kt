/*
 * Converts a login API response into an OTP outcome. parse copies the code and success flag, reads
 * an optional "otp" string from the JSON body, and takes the error from
 * ResponseException.fromResponse, which is null for a successful response.
 */
package otp

import app.account.model.ApiResponse as LoginResponse
import org.json.JSONObject

class OtpResult(
    private val code: Int,
    private val success: Boolean,
    val otp: String?,
    val error: ResponseException?,
    private val data: JSONObject?
) {
    val isSuccess: Boolean
    get() = success

    companion object OtpResultParser {
        fun parse(resp: LoginResponse): OtpResult {
            val data = resp.jsonObject
            // Without a JSON body, otp and data are null, but the error is still derived from the
            // response.
            if (data == null) {
                return OtpResult(resp.code, resp.success, null, ResponseException.fromResponse(resp), null)
            }

            val code = resp.code
            val success = resp.success
            var otp: String? = null

            if (data.has("otp")) {
                otp = data.getString("otp")
            }
            val error: ResponseException? = ResponseException.fromResponse(resp)


            return OtpResult(code, success, otp, error, data)
        }
    }
}
