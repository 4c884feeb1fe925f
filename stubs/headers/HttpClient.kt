// Stand-in for the in-house HTTP SDK's client: it turns a request into a raw call; hosts hand theirs in through a Provider (or Factory).
package headers

import com.bytedance.retrofit2.client.Request
import java.io.IOException

interface HttpClient {
    @Throws(IOException::class)
    fun newCall(request: Request): Call

    interface Provider {
        fun get(): HttpClient
    }

    interface Factory : Provider
}
