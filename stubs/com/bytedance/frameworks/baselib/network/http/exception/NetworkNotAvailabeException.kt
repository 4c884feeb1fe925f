// Stand-in for the network SDK's offline failure: a request that was not sent because the device has no connection.
package com.bytedance.frameworks.baselib.network.http.exception

import java.io.IOException

class NetworkNotAvailabeException(message: String?) : IOException(message)
