/*
 * Supplies an HttpClient whose newCall delegates to Ok3Client: each call looks up the context
 * through TTNetInit, gets the Ok3Client instance for that context and forwards the request to it.
 */
package network3

import com.bytedance.frameworks.baselib.network.http.ok3.impl.Ok3Client
import com.bytedance.ttnet.TTNetInit
import env.EnvChecker
import headers.Call
import headers.HttpClient
import com.bytedance.retrofit2.client.Request as HttpRequest
import java.io.IOException
import support.ClientOptions

class OkHttpClientFactory : HttpClient.Factory {

    override fun get(): HttpClient {
        return OkHttpInterceptor()
    }


    /**
     * 基于 OkHttp 的 HttpClient
     */
    class OkHttpInterceptor : HttpClient {
        @Throws(IOException::class)
        override fun newCall(request: HttpRequest): Call {
            val context = TTNetInit.getMelveRenDepend().getContext()
            val builder = Ok3Client.getInstance(context)
            // Options from ClientOptions.current() are set only when EnvChecker allows it for this
            // context; otherwise the call goes out without setting them.
            if (EnvChecker.isEnabled(context)) {
                builder.setOptions(ClientOptions.current())
            }
            return builder.newCall(request)
        }
    }
}
