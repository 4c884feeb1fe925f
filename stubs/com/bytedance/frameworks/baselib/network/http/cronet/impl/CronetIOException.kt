// Stand-in for the network SDK's Cronet transport failure: an I/O error that carries the request's status code.
package com.bytedance.frameworks.baselib.network.http.cronet.impl

import java.io.IOException

class CronetIOException(val statusCode: Int, message: String?) : IOException(message)
