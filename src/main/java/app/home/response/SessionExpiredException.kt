/*
 * Thrown for the session-expired code; the response is private, so catchers cannot read it.
 */
package app.home.response

import client.AppHomeData
import com.bytedance.janus.mobile.BaseResponse

class SessionExpiredException(private val response: BaseResponse<AppHomeData>) : RuntimeException()
