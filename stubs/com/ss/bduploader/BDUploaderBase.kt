// Stand-in for the upload SDK's transfer core (com.ss.bduploader): posts each file to the upload domain that the token names.
package com.ss.bduploader

import com.google.gson.JsonParser
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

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
            val connection = URL("$scheme://$domain/upload/$space?$serverParameter&file_name=${file.name}")
                .openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("X-Access-Key", accessKey)
            connection.setRequestProperty("X-Session-Token", sessionToken)
            connection.setRequestProperty("Content-Type", "application/octet-stream")
            connection.outputStream.use { out -> file.inputStream().use { it.copyTo(out) } }
            if (connection.responseCode != 200) return Answer(null, null, connection.responseCode.toLong())
            val data = JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject.getAsJsonObject("data")
            Answer(data.get("key").asString, data.get("meta_info")?.toString(), 0)
        } catch (e: Exception) {
            Answer(null, null, -1)
        }
    }

    protected fun runInBackground(block: () -> Unit) {
        Thread(block, "bduploader").start()
    }
}
