// Stand-in for the network SDK's HTTP failure: an answer whose status is not 2xx, read from the served retrofit response.
package com.bytedance.frameworks.baselib.network.http.exception

import retrofit2.HttpException
import retrofit2.Response

class HttpResponseException(response: Response<*>) : HttpException(response) {
    val statusCode: Int get() = code()
}
