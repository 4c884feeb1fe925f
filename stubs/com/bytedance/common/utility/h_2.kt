// Stand-in for the common utility SDK's network client: the default client the SDKs request through, which the app sets at its start.
package com.bytedance.common.utility

import android.util.Pair

abstract class h_2 {

    /** Options of one request: [a] follows redirects. */
    open class a_2 {
        @JvmField
        var a: Boolean = false
    }

    /** GET [url]; the body as text. */
    abstract fun c(url: String?, queryParams: MutableMap<String, String>?, options: a_2?): String

    /** POST a form to [url]; the body as text. */
    abstract fun e(
        url: String?,
        params: List<Pair<String, String>>?,
        queryParams: MutableMap<String, String>?,
        options: a_2?
    ): String

    /** POST [content] to [url]; the body as text. */
    abstract fun f(url: String?, content: ByteArray?, queryParams: MutableMap<String, String>?, options: a_2?): String

    /** POST [content] to [url]; the body as bytes. */
    @Throws(b_2::class)
    abstract fun h(url: String?, content: ByteArray?, queryParams: MutableMap<String, String>?, options: a_2?): ByteArray

    /** POST [content] to [url] with the SDK's flags; the body as text, decoded with [charset] when one is named. */
    open fun h(url: String?, content: ByteArray?, backupApi: Boolean, charset: String?, disableLoopback: Boolean): String? {
        val body = h(url, content, null, null)
        val name = charset?.takeIf { runCatching { java.nio.charset.Charset.isSupported(it) }.getOrDefault(false) }
        return if (name != null) String(body, charset(name)) else String(body)
    }

    /** [url] as the requests send it: this client adds no parameters of its own. */
    open fun b(url: String?): String? = url

    companion object {
        @Volatile
        private var client: h_2? = null

        @JvmStatic
        fun setDefault(value: h_2?) {
            client = value
        }

        /** The default client; fails until the app has set one. */
        @JvmStatic
        fun d(): h_2 = client ?: throw IllegalStateException("no default network client set")
    }
}
