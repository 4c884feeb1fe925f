/*
 * Wraps a home-data response whose code was neither zero nor session-expired.
 */
package app.home.response

import client.AppHomeData
import com.bytedance.janus.mobile.BaseResponse

class ApiErrorException(val response: BaseResponse<AppHomeData>) : RuntimeException()
