// Stand-in for the common utility SDK's network client under its named form: hands each request on to the default client (h_2) that the app sets at its start.
package com.bytedance.common.utility

import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream

object NetworkClient {
    /** Options of one request; [updateSharedPrefs] asks the client to keep what the response sets. */
    class RequestOptions : h_2.a_2() {
        @JvmField
        var updateSharedPrefs: Boolean = false
    }

    @JvmStatic
    fun getDefault(): NetworkClient = this

    @JvmStatic
    fun getInstance(): NetworkClient = this

    /** GET [url]; the body as text. */
    fun get(url: String?): String = h_2.d().c(url, null, null)

    /** POST [content] to [url] with the SDK's flags; the body as text. */
    fun post(url: String?, content: ByteArray?, backupApi: Boolean, charset: String?, disableLoopback: Boolean): String? =
        h_2.d().h(url, content, backupApi, charset, disableLoopback)

    /** POST [content] to [url] with [headers]; the body as text. */
    fun post(url: String?, content: ByteArray?, headers: MutableMap<String, String>?, options: RequestOptions?): String =
        h_2.d().f(url, content, headers, options)

    @JvmStatic
    fun compressGzip(content: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        GZIPOutputStream(out).use { it.write(content) }
        return out.toByteArray()
    }
}
