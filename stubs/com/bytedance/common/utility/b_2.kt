// Stand-in for the common utility SDK's HTTP request exception: the status code a request failed with.
package com.bytedance.common.utility

import java.io.IOException

open class b_2(val statusCode: Int, message: String?) : IOException(message)
