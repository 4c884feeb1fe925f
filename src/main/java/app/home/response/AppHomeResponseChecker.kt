/*
 * Sorts a home-data response by its code: zero returns normally, the session-expired code throws
 * SessionExpiredException, and any other code throws ApiErrorException carrying the response.
 */
package app.home.response

import client.AppHomeData
import com.bytedance.janus.mobile.BaseResponse

object AppHomeResponseChecker {

    /**
     * A normal return means the code was exactly zero.
     */
    fun checkResponse(response: BaseResponse<AppHomeData>) {
        val code = response.code
        when {
            code == 0 -> {
                // ok
            }
            code == SESSION_EXPIRED_CODE -> {
                throw SessionExpiredException(response)
            }
            else -> {
                throw ApiErrorException(response)
            }
        }
    }

    private const val SESSION_EXPIRED_CODE = 98001008
}
