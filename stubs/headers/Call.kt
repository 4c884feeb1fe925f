// Stand-in for the in-house HTTP SDK's raw call: one request's exchange, which can be sent or cancelled.
package headers

import java.io.IOException

interface Call {
    @Throws(IOException::class)
    fun execute(): okhttp3.Response

    fun cancel()
}
