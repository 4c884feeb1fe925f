// Stand-in for the account SDK's config holder: its network, which sends each request through the app's OkHttp client (net.cyleza.ServiceLocator) and answers the body text, the status and the headers.
package preload

import app.common2.HttpHeader
import app.common2.HttpResponse
import java.io.File
import network.NetworkApi
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class Preloader private constructor() {
    private val network: NetworkApi = object : NetworkApi {
        override fun executeGet(maxLength: Int, url: String, headers: List<HttpHeader>?): HttpResponse =
            send(maxLength, Request.Builder().url(url).get(), headers)

        override fun executePostMultipart(maxLength: Int, url: String, params: Map<String, String>?, fieldName: String,
                                          filePath: String, headers: List<HttpHeader>?): HttpResponse {
            val file = File(filePath)
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            params?.forEach { (k, v) -> body.addFormDataPart(k, v) }
            body.addFormDataPart(fieldName, file.name, file.asRequestBody(null))
            return send(maxLength, Request.Builder().url(url).post(body.build()), headers)
        }

        override fun executePost(maxLength: Int, url: String, params: Map<String, String>?, headers: List<HttpHeader>?): HttpResponse {
            val body = FormBody.Builder()
            params?.forEach { (k, v) -> body.add(k, v) }
            return send(maxLength, Request.Builder().url(url).post(body.build()), headers)
        }

        override fun executePostJson(maxLength: Int, url: String, json: JSONObject, headers: List<HttpHeader>?): HttpResponse =
            send(maxLength, Request.Builder().url(url).post(json.toString().toRequestBody("application/json".toMediaType())), headers)
    }

    fun getNetwork(): NetworkApi = network

    private fun send(maxLength: Int, builder: Request.Builder, headers: List<HttpHeader>?): HttpResponse {
        headers?.forEach { h -> if (h.first != null && h.second != null) builder.addHeader(h.first, h.second) }
        net.cyleza.ServiceLocator.httpClient().newCall(builder.build()).execute().use { raw ->
            val bytes = raw.body?.bytes() ?: ByteArray(0)
            val answerHeaders = raw.headers.map { (name, value) -> HttpHeader(name, value) }
            return HttpResponse(String(bytes, 0, minOf(bytes.size, maxLength)), raw.code, answerHeaders, null)
        }
    }

    companion object {
        private val instance = Preloader()

        @JvmStatic
        fun getInstance(): Preloader = instance
    }
}
