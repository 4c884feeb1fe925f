// Stand-in for the network SDK's plain HTTP client (raw posts and file uploads outside the API interfaces), sent through the app's okhttp client.
package com.bytedance.common.utility

import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.mime.TypedByteArray
import java.io.File
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.toResponseBody

open class HttpClient {
    /** How one request is sent: with or without the app's common query parameters. */
    class RequestContext {
        @JvmField var addCommonParams: Boolean = false
    }

    /** The body of a 2xx answer to a POST of [body]; any other status throws [HttpRequestException]. */
    @Throws(HttpRequestException::class)
    open fun post(url: String?, body: ByteArray?, headers: Map<String?, String?>?, context: RequestContext?): String {
        val response = send(url ?: throw HttpRequestException(-1, "no url"), body ?: ByteArray(0), headers.orEmpty())
        if (!response.isSuccessful()) throw HttpRequestException(response.code(), response.message())
        return String(response.body()?.bytes ?: ByteArray(0))
    }

    /** The status and body text of a multipart upload. */
    class UploadResponse(@JvmField val code: Int, @JvmField val body: String)

    companion object {
        private val instance = HttpClient()
        private val client get() = net.cyleza.ServiceLocator.httpClient()

        @JvmStatic
        fun getInstance(): HttpClient = instance

        /** POSTs [body] to [url]; the answer's bytes come back as a [TypedByteArray] whatever its status. */
        @JvmStatic
        @Throws(IOException::class)
        fun post(url: String, body: ByteArray, headers: Map<String, String>?, extraInfo: Any?): SsResponse<TypedByteArray> =
            send(url, body, headers.orEmpty())

        /** Uploads [filePath] as the multipart field [fieldName] to [host] + [path]; [maxLength] caps the answer read. */
        @JvmStatic
        @Throws(IOException::class)
        fun upload(maxLength: Int, host: String, path: String, fieldName: String, filePath: String, headers: List<Header>): UploadResponse {
            val file = File(filePath)
            val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(fieldName, file.name, file.asRequestBody(null)).build()
            val builder = Request.Builder().url(host.trimEnd('/') + "/" + path.trimStart('/')).post(multipart)
            headers.forEach { h -> h.value?.let { builder.addHeader(h.name, it) } }
            client.newCall(builder.build()).execute().use { raw ->
                val bytes = raw.body?.bytes() ?: ByteArray(0)
                return UploadResponse(raw.code, String(bytes, 0, minOf(bytes.size, maxLength)))
            }
        }

        private fun send(url: String, body: ByteArray, headers: Map<out String?, String?>): SsResponse<TypedByteArray> {
            val type = headers.entries.firstOrNull { it.key.equals("Content-Type", true) }?.value
            val builder = Request.Builder().url(url).post(body.toRequestBody(type?.toMediaTypeOrNull()))
            headers.forEach { (k, v) -> if (k != null && v != null) builder.addHeader(k, v) }
            val raw = client.newCall(builder.build()).execute()
            val bytes = raw.body?.use { it.bytes() } ?: ByteArray(0)
            val typed = TypedByteArray(raw.header("Content-Type"), bytes)
            val response = if (raw.isSuccessful) retrofit2.Response.success(typed, raw)
            else retrofit2.Response.error(bytes.toResponseBody(), raw)
            return SsResponse(response)
        }
    }
}
