/*
 * Wraps an HttpURLConnection and forwards most calls to it. The first of several response-related
 * calls (connect, the response code and message, header lookups, and the error, input and output
 * streams) runs a pre-invoke hook once and keeps the PreInvokeResult it returns. After
 * setMockResponse stores a code other than -1, those calls answer from the mock code and body and
 * do not reach the wrapped connection. getInputStream fires the post-invoke hook. It fires at once
 * in some cases, and in others from an ObservableInputStream's read callback, when settings are
 * enabled or the environment is offline and the Content-Type qualifies. Time spent in both hooks
 * is summed in costNanos and reported after each post-invoke.
 */
package com.bytedance.helios.network.urlconnection

import android.os.Build
import android.os.SystemClock
import bk.PreInvokeResult
import bk.ResponseInterceptor
import com.bytedance.helios.network.NetworkComponent
import com.bytedance.helios.network.NetworkInvoker
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.Permission
import jl.InvokeCallSite
import nk.CostTrackingConnection
import nk.ObservableInputStream
import ok.ContentTypeFilter
import ok.CostReporter
import zj.TraceUtils

/**
 * The wrapped connection's URL is passed to the superclass constructor so the inherited url
 * matches. The overrides below read and write the wrapped connection rather than inherited state.
 */
class HttpURLConnectionWrapper(mConnection: HttpURLConnection, private val callSite: String) : HttpURLConnection(mConnection.url) {

    private val connection: HttpURLConnection

    // -1 means no mocked response: calls go to the real connection
    private var mockResponseCode = -1
    /**
     * Returned by the error stream, input stream and response message while mocking. It must be
     * non-null whenever a mock code other than -1 is set, or those getters throw on the !!
     * operator.
     */
    private var mockBody: String? = null

    val modifier: URLConnectionModifier

    /**
     * Holds only non-null results of getHeaderField(key). A missing header is not stored, so it is
     * asked of the wrapped connection again on every lookup.
     */
    private val headerCache: HashMap<String, String>

    /**
     * Volatile so the double-checked locking in getInputStream sees a stream published by another
     * thread. Once set, later calls on the non-fast path return this same instance.
     */
    @Volatile
    private var cachedInputStream: InputStream? = null

    /**
     * Set by the first of connect and the response getters so the pre-invoke hook is not run again
     * on later calls.
     */
    private var preInvoked: Boolean = false

    /**
     * Filled in by preInvokeOnConnect when the hook yields a PreInvokeResult, and handed to every
     * postInvokeOnConnect call made from getInputStream.
     */
    var invokeResult: PreInvokeResult? = null

    /**
     * Running total of nanoseconds spent inside the pre- and post-invoke hooks for this
     * connection. postInvokeOnConnect reports the total so far, not just its own share.
     */
    var costNanos = 0L

    var interceptor: ResponseInterceptor? = null

    init {
        connection = mConnection
        modifier = URLConnectionModifier(mConnection)
        headerCache = hashMapOf<String, String>()
    }

    override fun addRequestProperty(field: String, newValue: String) {
        connection.addRequestProperty(field, newValue)
    }

    /**
     * The hook runs before the mock check, so the check reads mockResponseCode after the hook
     * returns. With a mock active, the wrapped connection is never connected.
     */
    override fun connect() {
        if (!preInvoked) {
            preInvoked = true
            preInvokeOnConnect(this,callSite)
        }
        if (mockResponseCode == -1) {
            connection.connect()
        }
    }

    override fun disconnect() {
        connection.disconnect()
    }

    override fun getAllowUserInteraction(): Boolean {
        return connection.allowUserInteraction
    }

    override fun getConnectTimeout(): Int {
        return connection.connectTimeout
    }

    override fun getDefaultUseCaches(): Boolean {
        return connection.defaultUseCaches
    }

    override fun getDoInput(): Boolean {
        return connection.doInput
    }

    override fun getDoOutput(): Boolean {
        return connection.doOutput
    }

    /**
     * While mocking, the mock body is served as the error stream whatever the mock code is.
     */
    override fun getErrorStream(): InputStream? {
        if (!preInvoked) {
            preInvoked = true
            preInvokeOnConnect(this, callSite)
        }
        return if (mockResponseCode != -1) {
            mockBody!!.byteInputStream()
        } else {
            connection.errorStream
        }
    }

    override fun getHeaderField(pos: Int): String? {
        return connection.getHeaderField(pos)
    }

    override fun getHeaderField(key: String): String? {
        if (!preInvoked) {
            preInvoked = true
            preInvokeOnConnect(this, callSite)
        }
        // While mocking, every header lookup yields an empty string rather than null, and the
        // cache is bypassed.
        return if (mockResponseCode != -1) {
            ""
        } else {
            if (key in headerCache) {
                headerCache[key]
            } else {
                val temp: String? = connection.getHeaderField(key)
                if (temp != null) {
                    headerCache[key] = temp
                }
                temp
            }
        }
    }

    /**
     * Unlike the other response getters, this does not run the pre-invoke hook; while mocking, the
     * caller's default is returned.
     */
    override fun getHeaderFieldInt(field: String, defaultValue: Int): Int {
        return if (mockResponseCode == -1) {
            connection.getHeaderFieldInt(field, defaultValue)
        } else {
            defaultValue
        }
    }

    override fun getHeaderFieldKey(posn: Int): String? {
        return connection.getHeaderFieldKey(posn)
    }

    override fun getHeaderFieldLong(field: String, defaultValue: Long): Long {
        if (mockResponseCode != -1) {
            return defaultValue
        }
        // HttpURLConnection gained getHeaderFieldLong in API 24 (N), so older devices get the
        // caller's default.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connection.getHeaderFieldLong(field, defaultValue)
        } else {
            defaultValue
        }
    }

    override fun getHeaderFields(): MutableMap<String, MutableList<String>> {
        if (!preInvoked) {
            preInvoked = true
            preInvokeOnConnect(this, callSite)
        }
        // A mocked response exposes a fresh, empty header map.
        return if (mockResponseCode != -1) {
            hashMapOf()
        } else {
            connection.headerFields
        }
    }

    override fun getIfModifiedSince(): Long {
        return connection.ifModifiedSince
    }

    override fun getInputStream(): InputStream? {
        if (!preInvoked) {
            preInvoked = true
            preInvokeOnConnect(this, callSite)
        }
        if (mockResponseCode != -1) {
            return mockBody!!.byteInputStream()
        }
        val settings = NetworkComponent.getSettings()
        // Fast path: settings are missing or not enabled, and the environment is not offline. The
        // hook is told about the connection with no body bytes and the raw stream is returned
        // uncached. Otherwise the stream is built once and cached.
        return if ((settings == null || settings.networkSettings()?.isEnabled != true) && !NetworkComponent.isOffLineEnv()) {
            postInvokeOnConnect(this,null,invokeResult,callSite)
            connection.inputStream
        } else {
            // Double-checked locking. The outer check avoids the lock once a stream is cached, and
            // the inner check stops two threads from both building a stream and both firing the
            // post-invoke hook.
            if (cachedInputStream == null) {
                synchronized(this) {
                    if (cachedInputStream == null) {
                        cachedInputStream = connection.inputStream?.let {
                            // Only content types accepted by the filter are wrapped. For those,
                            // the post-invoke hook fires from the read callback with the data it
                            // receives, so it runs as the caller consumes the body rather than
                            // here.
                            if (ContentTypeFilter.shouldObserve(getHeaderField("Content-Type"))){
                                ObservableInputStream(
                                    it,
                                    object : ObservableInputStream.ReadCallback {
                                        override fun onRead(data: ByteArray) {
                                            postInvokeOnConnect(this@HttpURLConnectionWrapper,data,invokeResult,callSite)
                                        }
                                    })
                            } else{
                                // A content type the filter rejects gets its post-invoke call at
                                // once, with no body bytes.
                                postInvokeOnConnect(this@HttpURLConnectionWrapper,null,invokeResult,callSite)
                                connection.inputStream
                            }

                        } ?: kotlin.run {
                            // A null stream still gets a post-invoke call with no buffer. Because
                            // null stays in cachedInputStream, the next call runs this block, and
                            // the hook, again.
                            postInvokeOnConnect(this,null,invokeResult,callSite)
                            null
                        }
                    }
                }
            }
            cachedInputStream
        }
    }

    override fun getInstanceFollowRedirects(): Boolean {
        return connection.instanceFollowRedirects
    }

    override fun getOutputStream(): OutputStream? {
        if (!preInvoked) {
            preInvoked = true
            preInvokeOnConnect(this, callSite)
        }
        // While mocking, written request bytes go into a new buffer that is not kept, so they are
        // discarded.
        return if (mockResponseCode != -1) {
            ByteArrayOutputStream()
        } else {
            connection.outputStream
        }
    }

    override fun getPermission(): Permission {
        return connection.permission
    }

    override fun getReadTimeout(): Int {
        return connection.readTimeout
    }

    override fun getRequestMethod(): String {
        return connection.requestMethod
    }

    override fun getRequestProperties(): MutableMap<String, MutableList<String>>? {
        return connection.requestProperties
    }

    override fun getRequestProperty(field: String): String? {
        return connection.getRequestProperty(field)
    }

    override fun getResponseCode(): Int {
        if (!preInvoked) {
            preInvoked = true
            preInvokeOnConnect(this, callSite)
        }
        return if (mockResponseCode == -1) {
            connection.responseCode
        } else {
            mockResponseCode
        }
    }

    override fun getResponseMessage(): String? {
        if (!preInvoked) {
            preInvoked = true
            preInvokeOnConnect(this, callSite)
        }
        // While mocking, the body also serves as the status message.
        return if (mockResponseCode != -1) {
            mockBody!!
        } else {
            connection.responseMessage
        }
    }

    override fun getURL(): URL {
        return connection.url
    }

    override fun getUseCaches(): Boolean {
        return connection.useCaches
    }

    override fun setAllowUserInteraction(newValue: Boolean) {
        connection.allowUserInteraction = newValue
    }

    override fun setChunkedStreamingMode(chunkLength: Int) {
        connection.setChunkedStreamingMode(chunkLength)
    }

    override fun setConnectTimeout(timeoutMillis: Int) {
        connection.connectTimeout = timeoutMillis
    }

    override fun setDefaultUseCaches(newValue: Boolean) {
        connection.defaultUseCaches = newValue
    }

    override fun setDoInput(newValue: Boolean) {
        connection.doInput = newValue
    }

    override fun setDoOutput(newValue: Boolean) {
        connection.doOutput = newValue
    }

    override fun setFixedLengthStreamingMode(contentLength: Int) {
        connection.setFixedLengthStreamingMode(contentLength)
    }

    override fun setFixedLengthStreamingMode(contentLength: Long) {
        connection.setFixedLengthStreamingMode(contentLength)
    }

    override fun setIfModifiedSince(newValue: Long) {
        connection.ifModifiedSince = newValue
    }

    override fun setInstanceFollowRedirects(followRedirects: Boolean) {
        connection.instanceFollowRedirects = followRedirects
    }

    override fun setReadTimeout(timeoutMillis: Int) {
        connection.readTimeout = timeoutMillis
    }

    override fun setRequestMethod(method: String) {
        connection.requestMethod = method
    }

    override fun setRequestProperty(field: String, newValue: String) {
        connection.setRequestProperty(field, newValue)
    }

    override fun setUseCaches(newValue: Boolean) {
        connection.useCaches = newValue
    }

    override fun toString(): String {
        return connection.toString()
    }

    override fun usingProxy(): Boolean {
        return connection.usingProxy()
    }

    /**
     * Any code other than -1 switches later response calls to mocked answers; passing -1 restores
     * forwarding to the wrapped connection.
     */
    fun setMockResponse(code: Int, body: String?) {
        mockResponseCode = code
        mockBody = body
    }

    companion object {
        /**
         * Times the pre-invoke call and stores its result on this wrapper or a
         * CostTrackingConnection. For other connection types, or when the result is not a
         * PreInvokeResult, nothing is stored and the elapsed time is not recorded.
         */
        fun preInvokeOnConnect(urlConnection: HttpURLConnection,callSite: String) {
            val startInvokeNano = SystemClock.elapsedRealtimeNanos()
            // postInvokeOnConnect passes the same id, class name and method name to its hook.
            val invokeResult = NetworkInvoker.getNetworkInvoker().preInvoke(
                400001,
                "java.net.HttpURLConnection",
                "onConnect",
                urlConnection,
                null,
                "void",
                InvokeCallSite(false,"",callSite)
            ).getResult()
            if (invokeResult is PreInvokeResult){
                if (urlConnection is HttpURLConnectionWrapper) {
                    urlConnection.invokeResult = invokeResult
                    urlConnection.costNanos += (SystemClock.elapsedRealtimeNanos() - startInvokeNano)
                }else if (urlConnection is CostTrackingConnection){
                    urlConnection.invokeResult = invokeResult
                    urlConnection.costNanos += (SystemClock.elapsedRealtimeNanos() - startInvokeNano)
                }
            }
        }

        /**
         * Passes the body bytes (or null) and the stored pre-invoke result to the post-invoke
         * hook. It then adds the hook's time to the connection's running cost and reports that
         * total.
         */
        fun postInvokeOnConnect(
            urlConnection: HttpURLConnection,
            buffer: ByteArray?,
            invokeResult: PreInvokeResult?,
            callSite: String
        ) {
            val startInvokeNano = SystemClock.elapsedRealtimeNanos()
            NetworkInvoker.getNetworkInvoker().postInvoke(
                400001,
                "java.net.HttpURLConnection",
                "onConnect",
                urlConnection,
                arrayOf(
                    buffer,
                    invokeResult
                ),
                null,
                InvokeCallSite(false,"",callSite),
                true
            )
            // Stays 0 for connection types other than the two tracked ones, so those report zero
            // cost.
            var costNanos = 0L
            if (urlConnection is HttpURLConnectionWrapper) {
                urlConnection.costNanos += (SystemClock.elapsedRealtimeNanos() - startInvokeNano)
                costNanos = urlConnection.costNanos
            }else if (urlConnection is CostTrackingConnection) {
                urlConnection.costNanos += (SystemClock.elapsedRealtimeNanos() - startInvokeNano)
                costNanos = urlConnection.costNanos
            }
            // Integer division truncates. For example, a total of 2,500,000 ns is recorded as 2500
            // microseconds here and 2 milliseconds on the next line.
            CostReporter.record("UrlConnection_onConnect", costNanos / 1000)
            NetworkInvoker.getNetworkInvoker().statisticsApiCost(400001,costNanos/1000000)

            TraceUtils.log("Helios:Network-Cost",
                    {
                        buildString {
                            append(" \n========================================================(CostTimeline)\n")
                            append("UrlConnection_onConnect(cost = ${costNanos/1000000} millisecond)\n")
                            // When invokeResult is null, StringBuilder appends the literal text
                            // null in place of a timeline.
                            append(invokeResult?.timelineString())
                            append("\n========================================================")
                        }
                    },
                    2
            )
        }
    }
}
