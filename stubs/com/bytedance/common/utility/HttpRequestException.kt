// Stand-in for the network SDK's HTTP failure: the status (or -1 when none came back) and its message.
package com.bytedance.common.utility

import java.io.IOException

class HttpRequestException(val statusCode: Int, message: String?) : IOException(message)
