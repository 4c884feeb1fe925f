package dalnelio.media

import dalnelio.BridgeContext
import dalnelio.BridgeType
import dalnelio.IxdeNex
import dalnelio.base.BaseStorageMethod
import dalnelio.optMap
import dalnelio.optString
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.IOException
import java.net.URLConnection

/**
 * x.uploadFile: sends the local file at the page's filePath to its url as a multipart form (the
 * file under its name, "file" by default, beside the page's params and headers) and answers the
 * server's status and body; no url or no such file is -3, a server error 0 with its answer.
 */
open class UploadFileMethod(override val name: String = "x.uploadFile") : BaseStorageMethod() {

    override fun handle(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) {
        val url = params.optString("url").toHttpUrlOrNull() ?: return sendFailure(callback, -3, "url is invalid")
        val file = File(params.optString("filePath"))
        if (!file.isFile) return sendFailure(callback, -3, "no file at filePath")
        val mime = URLConnection.guessContentTypeFromName(file.name)?.toMediaTypeOrNull()
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart(params.optString("name", "file").ifEmpty { "file" }, file.name, file.asRequestBody(mime))
        params.optMap("params")?.toHashMap()?.forEach { (key, value) -> if (value != null) form.addFormDataPart(key, value.toString()) }
        val request = try {
            Request.Builder().url(url).post(form.build()).apply {
                params.optMap("header")?.toHashMap()?.forEach { (key, value) -> if (value != null) header(key, value.toString()) }
            }.build()
        } catch (e: IllegalArgumentException) {
            return sendFailure(callback, -3, e.message ?: "request is invalid")
        }
        try {
            client.newCall(request).execute().use { response ->
                val answer = mapOf("httpCode" to response.code, "response" to response.body?.string().orEmpty())
                if (response.isSuccessful) sendResult(callback, answer) else sendFailure(callback, 0, "http status ${response.code}")
            }
        } catch (e: IOException) {
            sendFailure(callback, 0, e.message ?: "upload failed")
        }
    }

    companion object {
        private val client = OkHttpClient()
    }
}
