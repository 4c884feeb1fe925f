// Stand-in for the in-house HTTP SDK's request: what its interceptors read and rebuild; sent through okhttp.
package com.bytedance.retrofit2.client

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.RequestBody

class Request(val method: String, val url: String, val headers: List<Header>, val body: RequestBody?) {
    val path: String get() = url.toHttpUrl().encodedPath
    val host: String get() = url.toHttpUrl().host
    val urlPath: String get() = path

    /** When this request went on through the chain and when its answer or failure came back (ms); 0 until then. */
    val timing = Timing()

    class Timing {
        @Volatile var start = 0L
        @Volatile var end = 0L
    }

    fun url(): String = url
    fun method(): String = method
    fun headers(): List<Header> = headers
    fun body(): RequestBody? = body
    fun path(): String = path

    /** The first header of that name, ignoring case. */
    fun getFirstHeader(name: String): Header? = headers.firstOrNull { it.name.equals(name, ignoreCase = true) }

    fun newBuilder(): Builder = Builder(this)
    fun toBuilder(): Builder = newBuilder()

    class Builder(from: Request) {
        private var method = from.method
        private var url = from.url
        private var headers = from.headers.toMutableList()
        private var body = from.body

        fun url(url: String) = apply { this.url = url }
        fun method(method: String, body: RequestBody?) = apply { this.method = method; this.body = body }
        fun headers(headers: List<Header>) = apply { this.headers = headers.toMutableList() }
        /** The callers hand the whole list, the request's own headers with theirs added. */
        fun addHeaders(headers: List<Header>) = apply { this.headers = headers.toMutableList() }
        fun addHeader(name: String, value: String?) = apply { headers.add(Header(name, value)) }
        fun build(): Request = Request(method, url, headers.toList(), body)
    }

    /** This request for okhttp, keeping the tags of [from] (the request it was read from). */
    internal fun toOkHttp(from: okhttp3.Request): okhttp3.Request {
        val builder = from.newBuilder().url(url).method(method, body).headers(okhttp3.Headers.headersOf())
        headers.forEach { h -> h.value?.let { builder.addHeader(h.name, it) } }
        return builder.build()
    }

    companion object {
        internal fun of(request: okhttp3.Request): Request =
            Request(request.method, request.url.toString(), request.headers.map { Header(it.first, it.second) }, request.body)
    }
}
