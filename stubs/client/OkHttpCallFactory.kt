// Stand-in for the in-house HTTP SDK's OkHttp call factory: sends each request through a served OkHttp client.
package client

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class OkHttpCallFactory : Call.Factory {
    override fun newCall(request: Request): Call = client.newCall(request.withCustomMethod())

    private companion object {
        val client = OkHttpClient()
    }
}
