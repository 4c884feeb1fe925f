/*
 * Turns a failed login response into a Throwable carrying an error code and message, and returns
 * null for a successful response.
 */
package otp

import app.account.model.ApiResponse as LoginResponse

class ResponseException(
    private val errorCode: Int,
    val errorMessage: String?
) : Throwable(errorMessage) {
    companion object ErrorParser {
        fun fromResponse(resp: LoginResponse): ResponseException? {
            if (resp.success) {
                return null
            }
            val error = resp.jsonObject
            var errorCode = -1
            var errorMessage: String? = null
            // When a JSON body exists, only its fields are used. A missing error_code gives -1 and
            // a missing description gives a null message, even if resp.code or resp.message are
            // set.
            if (error != null) {
                if (error.has("error_code")) {
                    errorCode = error.getInt("error_code")
                }
                if (error.has("description")) {
                    errorMessage = error.getString("description")
                }
                return ResponseException(errorCode, errorMessage)
            }
            // Without a body, the response's own code and message are used.
            return ResponseException(resp.code, resp.message)
        }
    }
}
