// Stand-in for the network SDK's offline failure: a request that was not sent because the device has no connection, with the stack's internal error code (0: none).
package com.bytedance.frameworks.baselib.network.http.exception

import java.io.IOException

class NetworkNotAvailabeException(message: String?, val cronetInternalErrorCode: Int = 0) : IOException(message)
