// Stand-in for the network SDK's Cronet transport failure: an I/O error that carries the request's status code and the stack's internal error code (0: none).
package com.bytedance.frameworks.baselib.network.http.cronet.impl

import java.io.IOException

class CronetIOException(val statusCode: Int, message: String?, val cronetInternalErrorCode: Int = 0) : IOException(message)
