/*
 * Supplies an HttpClient whose calls come from a client obtained by passing the TTNet dependency's
 * context to q_2.q.
 */
package debug.interceptor

import auth.AuthHttpClient
import com.bytedance.frameworks.baselib.network.http.ok3.impl.q_2
import com.bytedance.ttnet.TTNetInit
import headers.Call
import headers.HttpClient
import com.bytedance.retrofit2.client.Request as HttpRequest
import java.io.IOException
import netconfig.ClientConfig

class HttpClientFactory : HttpClient.Provider {

    private class SsHttpCall : HttpClient {
        @Throws(IOException::class)
        override fun newCall(request: HttpRequest): Call {
            val context = TTNetInit.getMelveRenDepend().context
            val client = q_2.q(context)
            // When AuthHttpClient reports it is enabled for this context, a fresh ClientConfig is
            // passed to t on each newCall, before a returns the Call.
            if (AuthHttpClient.isEnabled(context)) {
                client.t(
                    ClientConfig.create()
                )
            }
            return client.a(request)
        }
    }

    override fun get(): HttpClient {
        return SsHttpCall()
    }

}
