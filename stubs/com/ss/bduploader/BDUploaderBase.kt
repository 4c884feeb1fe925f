// Stand-in for the upload SDK's transfer core (com.ss.bduploader): posts each file to the upload domain that the token names, through the app's OkHttp client.
package com.ss.bduploader

import com.google.gson.JsonParser
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * What the SDK's uploaders share: the token's keys and space, the upload domain and the server
 * parameters, then one POST of each file's bytes to `<domain>/upload/<space>?<parameters>`,
 * answered with the stored file's key and meta info. Transfer tuning (slices, sockets, retries)
 * has no meaning for one loopback POST and is only kept.
 */
abstract class BDUploaderBase {
    private var accessKey = ""
    private var secretKey = ""
    private var sessionToken = ""
    protected var space = ""
    private var domain = ""
    private var serverParameter = ""
    private var https = true
    @Volatile private var closed = false

    fun setTopAccessKey(key: String?) { accessKey = key.orEmpty() }
    fun setTopSecretKey(key: String?) { secretKey = key.orEmpty() }
    fun setTopSessionToken(token: String?) { sessionToken = token.orEmpty() }
    fun setSpaceName(name: String?) { space = name.orEmpty() }
    fun setUploadDomain(host: String?) { domain = host.orEmpty() }
    fun setServerParameter(query: String?) { serverParameter = query.orEmpty() }
    fun setEnableHttps(enable: Int) { https = enable != 0 }
    fun setEnableHttps(enable: Boolean) { https = enable }
    fun setOpenBoe(open: Boolean) {}
    fun setNetworkType(type: Int, value: Int) {}
    fun setMaxFailTime(times: Int) {}
    fun setFileRetryCount(count: Int) {}
    fun setRWTimeout(seconds: Int) {}
    fun setSocketNum(count: Int) {}
    fun setTranTimeOutUnit(seconds: Int) {}
    fun setSliceSize(size: Int) {}

    fun close() { closed = true }

    protected val isClosed get() = closed

    /** One file's answer: the key it is stored under and its meta info (JSON), or the failure's code. */
    protected class Answer(val key: String?, val metaInfo: String?, val errorCode: Long)

    protected fun post(path: String): Answer {
        val file = File(path)
        if (!file.isFile) return Answer(null, null, -2)
        return try {
            val scheme = if (https) "https" else "http"
            val request = Request.Builder().url("$scheme://$domain/upload/$space?$serverParameter&file_name=${file.name}")
                .header("X-Access-Key", accessKey)
                .header("X-Session-Token", sessionToken)
                .post(file.asRequestBody("application/octet-stream".toMediaType()))
                .build()
            net.cyleza.ServiceLocator.httpClient().newCall(request).execute().use { response ->
                if (response.code != 200) return Answer(null, null, response.code.toLong())
                val data = JsonParser.parseString(response.body?.string().orEmpty()).asJsonObject.getAsJsonObject("data")
                Answer(data.get("key").asString, data.get("meta_info")?.toString(), 0)
            }
        } catch (e: Exception) {
            Answer(null, null, -1)
        }
    }

    protected fun runInBackground(block: () -> Unit) {
        Thread(block, "bduploader").start()
    }
}
