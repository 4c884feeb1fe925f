// Stand-in for the network SDK's HTTP failure (also met as b_2): the status (or -1 when none came back) and its message.
package com.bytedance.common.utility

import java.io.IOException

class HttpRequestException(val statusCode: Int, message: String?) : IOException(message)

typealias b_2 = HttpRequestException
