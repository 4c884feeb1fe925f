/*
 * Sends form-encoded HTTP POST requests over HttpURLConnection and returns the status, headers and
 * body as an HttpResponse. Both post overloads build a URL-encoded key=value body and convert it
 * to UTF-8 bytes. They pass it through postBody to sendRequest, which opens the connection via
 * ClipboardInvoker, applies the timeouts and headers, writes the body and reads a gzip or plain
 * response. Failures during the exchange give null rather than an exception, and non-200 statuses
 * give a response whose body is not read. compress separately gzips large payloads and records the
 * Content-Encoding header in a map the caller passes in.
 */
package com.bytedance.pipo.verify.net.client

import android.text.TextUtils
import android.util.Pair
import codepoint.CodePointInfo as CallContext
import invoker.ClipboardInvoker
import response.HttpResponse
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.DataOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.HashMap
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

class DefaultHttpService {
    companion object {
        /**
         * Both timeouts are in milliseconds, so connecting and each read can wait up to five
         * seconds.
         */
        const val CONNECT_TIMEOUT = 5_000
        const val READ_TIMEOUT = 5_000
        private const val ENCODING_GZIP = "gzip"

        /**
         * Returns null for any Throwable raised inside the try block, since it is only printed.
         * The null-method check runs before the try, so that exception reaches the caller.
         */
        private fun sendRequest(url: String, postData: ByteArray?, method: String?, headerMap: Map<String, String>?): HttpResponse? {
            if (method == null) {
                throw java.lang.IllegalArgumentException("request method is not null")
            }
            var inputStream: InputStream? = null
            var urlConnection: HttpURLConnection? = null
            var result: ByteArray
            try {
                urlConnection = ClipboardInvoker.openConnection(
                    URL(url),
                    CallContext("dzBzEgAjS8/YVFkiQFyUb/aLhwEfXiQnNFhZyQuoRfw6/8bkp/4ny/ht1CS3ZSTwPbRF1Yq8AQ==", null)
                ) as HttpURLConnection
                urlConnection.connectTimeout = CONNECT_TIMEOUT
                urlConnection.readTimeout = READ_TIMEOUT
                if (headerMap != null && headerMap.isNotEmpty()) {
                    for ((header, value) in headerMap) {
                        urlConnection.setRequestProperty(header, value)
                    }
                }
                // Output is enabled only for POST. The body is written below only when postData is
                // non-empty, so an empty form sends no body.
                urlConnection.doOutput = TextUtils.equals(method, "POST")
                urlConnection.requestMethod = method
                if (postData != null && postData.isNotEmpty()) {
                    val out = DataOutputStream(urlConnection.outputStream)
                    out.write(postData)
                    out.flush()
                    out.close()
                }
                val statusCode = urlConnection.responseCode
                // Any other status, including other 2xx codes, returns a response built from the
                // status code alone, without reading the body or headers.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    inputStream = urlConnection.inputStream
                    val encoding = urlConnection.contentEncoding
                    // Gzip is decoded when Content-Encoding matches case-insensitively, for
                    // example GZIP. Any other encoding is returned as raw bytes.
                    result = if (!TextUtils.isEmpty(encoding) && encoding.equals(ENCODING_GZIP, true)) {
                        val gzipInput = GZIPInputStream(inputStream)
                        val bytes = toByteArray(gzipInput)
                        gzipInput.close()
                        bytes
                    } else {
                        toByteArray(inputStream)
                    }
                    val headerFields = urlConnection.headerFields
                    val rspMap = HashMap<String, String>()
                    for (key in headerFields.keys) {
                        // The status line appears under a null key in headerFields and is skipped.
                        // For a repeated header, only its first value is kept.
                        if (null == key) {
                            continue
                        }
                        val list = headerFields[key]
                        if (null != list && list.size > 0) {
                            rspMap[key] = list[0]
                        }
                    }
                    return HttpResponse(statusCode, rspMap, result)
                } else {
                    return HttpResponse(statusCode, null)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                // This cleanup runs on every path, including the early returns. Errors from close
                // and disconnect are swallowed so they cannot replace the result.
                inputStream.closeQuietly()
                urlConnection?.let {
                    try {
                        it.disconnect()
                    } catch (e: Exception) {
                        // no op
                    }
                }
            }

            return null
        }

        /**
         * Copies the stream in 8192-byte chunks until read returns -1, then closes the stream, so
         * callers cannot reuse it.
         */
        fun toByteArray(input: InputStream): ByteArray {
            val outS = ByteArrayOutputStream()
            val buf = ByteArray(8192)
            var len = 0
            while (-1 != input.read(buf).also { len = it }) {
                outS.write(buf, 0, len)
            }
            input.close()
            return outS.toByteArray()
        }

        private fun Closeable?.closeQuietly() {
            if (this != null) {
                try {
                    this.close()
                } catch (e: Throwable) {
                    // no op
                }
            }
        }

        /**
         * Payloads of 128 bytes or fewer are returned unchanged. Larger ones are gzipped, and the
         * caller's map gains Content-Encoding: gzip, so that map belongs with the returned bytes.
         */
        fun compress(oriData: ByteArray, headerMap: MutableMap<String, String>): ByteArray {
            var data = oriData
            if (data.size > 128) {
                val byteArrayOutputStream = ByteArrayOutputStream(8192)
                val compresser = GZIPOutputStream(byteArrayOutputStream)
                try {
                    compresser.write(data)
                } finally {
                    compresser.close()
                }
                data = byteArrayOutputStream.toByteArray()
                headerMap["Content-Encoding"] = ENCODING_GZIP
            }
            return data
        }

        /**
         * Keys are appended unencoded and values are URL-encoded as UTF-8, so {a=1, b=x y} becomes
         * a=1&b=x+y. The pair order follows the map's iteration order.
         */
        fun post(url: String, params: Map<String, String>, headerMap: Map<String, String>?): HttpResponse? {
            val postData = StringBuilder()
            for ((key, value) in params) {
                postData.append(key + "=" + URLEncoder.encode(value, "UTF-8"))
                postData.append("&")
            }
            // drop the trailing "&"
            val data = if (postData.isEmpty()) "" else postData.substring(0, postData.length - 1).toString()
            // An empty map gives empty bytes, which sendRequest then does not write.
            val postDataBytes: ByteArray = data.toByteArray(StandardCharsets.UTF_8)
            return postBody(url, postDataBytes, headerMap)
        }

        /**
         * Uses the same encoding as the map overload but keeps list order and allows repeated
         * keys. The separator goes only between pairs, so an empty list also gives an empty body.
         */
        fun post(url: String, params: List<Pair<String, String>>, headerMap: Map<String, String>?): HttpResponse? {
            val parmaStrBuild = StringBuilder()
            for (index in params.indices) {
                val param = params[index]
                parmaStrBuild.append(param.first + "=" + URLEncoder.encode(param.second, "UTF-8"))
                if (index < params.size - 1) {
                    parmaStrBuild.append("&")
                }
            }
            val postDataBytes: ByteArray = parmaStrBuild.toString().toByteArray(StandardCharsets.UTF_8)
            return postBody(url, postDataBytes, headerMap)
        }

        /**
         * Every post goes through here, which fixes the method to POST.
         */
        private fun postBody(url: String, postData: ByteArray?, headerMap: Map<String, String>?): HttpResponse? {
            return sendRequest(url, postData, "POST", headerMap)
        }
    }
}
