/*
 * Wraps an HttpURLConnection and delegates configuration calls straight to it, while response-side
 * calls (connect, streams, code, message, headers by name) first run preConnect. preConnect asks
 * NetworkInvoker for a NetworkApiEvent and stores it on the wrapper. Once forceResponse has set a
 * code, those calls return synthetic values and never touch the real connection. When body parsing
 * is on, or in an offline environment, getInputStream wraps the body in a TapInputStream. That
 * stream hands the bytes to reportOnConnect, which posts them with the stored event. Time spent in
 * both hooks is summed in costNanos and reported as one total.
 */
package renvorio

import android.os.Build
import android.os.SystemClock
import app.logging.LogManager
import app.network.NetworkApiEvent
import app.network.NetworkStackEvent
import codepoint.HookCallback
import com.bytedance.helios.network.NetworkComponent
import com.bytedance.helios.network.NetworkInvoker
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.Permission
import network.support.MediaTypeChecker
import network.support.TimingReporter

class HookedConnection(private val mConnection: HttpURLConnection, private val callSite: String) : HttpURLConnection(mConnection.url) {
    // -1 means the real connection is used; any other value is a forced response code
    private var forcedCode: Int = -1

    /**
     * Volatile so the double-checked lock in getInputStream sees a stream another thread has
     * already published; null until the first tapped body read.
     */
    @Volatile
    private var cachedStream: InputStream? = null

    /**
     * Returned as the response message and used as the body of the input and error streams when a
     * code is forced; those paths dereference it with !!, so a forced response needs a non-null
     * message there.
     */
    private var fakeMessage: String? = null

    private var eventInfo: NetworkStackEvent? = null

    /**
     * Built from the wrapped connection at construction and exposed only through getRequestInfo.
     */
    private var requestInfo: AccountDeleteState = AccountDeleteState(mConnection)

    /**
     * Running total, in nanoseconds, of time spent inside preConnect and reportOnConnect for this
     * connection; the companion adds to it through setCostNanos.
     */
    private var costNanos = 0L

    /**
     * Set before preConnect is called so later response-side calls skip the hook; disconnect does
     * not reset it.
     */
    private var connected = false

    /**
     * Memoizes getHeaderField(name); containsKey makes a cached null count as a hit, so an absent
     * header is also looked up only once.
     */
    private var headerCache = HashMap<String, String?>()
    /**
     * Event returned by preInvoke in preConnect; reportOnConnect passes it to postInvoke and
     * prints its cost timeline.
     */
    private var callbackEvent: NetworkApiEvent? = null

    /**
     * Affects response-side calls made after it: getResponseCode returns code, and message feeds
     * the response message and the stream bodies. Connect then skips the real connection.
     */
    fun forceResponse(code: Int, dropMessage: String?) {
        forcedCode = code
        fakeMessage = dropMessage
    }

    fun getCostNanos(): Long {
        return costNanos
    }

    fun setCostNanos(costNanos: Long) {
        this.costNanos = costNanos
    }

    fun getRequestInfo(): AccountDeleteState {
        return requestInfo
    }

    fun getEventInfo(): NetworkStackEvent? {
        return eventInfo
    }

    fun setCallbackEvent(callbackEvent: NetworkApiEvent?) {
        this.callbackEvent = callbackEvent
    }

    fun setEventInfo(eventInfo: NetworkStackEvent?) {
        this.eventInfo = eventInfo
    }

    override fun addRequestProperty(key: String, value: String) {
        mConnection.addRequestProperty(key, value)
    }

    /**
     * The hook runs before any network I/O. With a forced code, the real connect is skipped
     * entirely.
     */
    override fun connect() {
        if (!connected) {
            connected = true
            preConnect(this, callSite)
        }
        if (forcedCode == -1) {
            mConnection.connect()
        }
    }

    override fun disconnect() {
        mConnection.disconnect()
    }

    override fun getAllowUserInteraction(): Boolean {
        return mConnection.allowUserInteraction
    }

    override fun getConnectTimeout(): Int {
        return mConnection.connectTimeout
    }

    override fun getDefaultUseCaches(): Boolean {
        return mConnection.defaultUseCaches
    }

    override fun getDoInput(): Boolean {
        return mConnection.doInput
    }

    override fun getDoOutput(): Boolean {
        return mConnection.doOutput
    }

    override fun getErrorStream(): InputStream? {
        if (!connected) {
            connected = true
            preConnect(this, callSite)
        }
        // A forced code turns the fake message into the error body, encoded by Kotlin's
        // toByteArray as UTF-8.
        return if (forcedCode != -1) {
            ByteArrayInputStream(fakeMessage!!.toByteArray())
        } else mConnection.errorStream
    }

    override fun getHeaderFields(): Map<String, List<String>> {
        if (!connected) {
            connected = true
            preConnect(this, callSite)
        }
        // A forced response exposes no headers at all.
        return if (forcedCode != -1) {
            HashMap()
        } else mConnection.headerFields
    }

    override fun getIfModifiedSince(): Long {
        return mConnection.ifModifiedSince
    }

    override fun getInputStream(): InputStream? {
        if (!connected) {
            connected = true
            preConnect(this, callSite)
        }
        if (forcedCode != -1) {
            return ByteArrayInputStream(fakeMessage!!.toByteArray())
        }
        // Tapping is enabled by the isParseBody setting, which is treated as false when settings
        // or config are absent, or by an offline environment. Otherwise, the report is sent
        // without a body on every call and the raw stream is returned.
        val isParseBody: Boolean = NetworkComponent.getSettings()?.networkConfig?.isParseBody ?: false
        if (!isParseBody && !NetworkComponent.isOffLineEnv()) {
            //没开参数解析，则不要参与拦截
            reportOnConnect(this, null, callbackEvent, callSite)
            return mConnection.inputStream
        }

        // Double-checked so concurrent readers build one cached stream; later calls return it
        // without reporting again.
        if (cachedStream == null) {
            synchronized(this) {
                if (cachedStream == null) {
                    val inputStream: InputStream? = mConnection.inputStream
                    // A null stream is not cached, so the next call queries the wrapped connection
                    // and reports again.
                    if (inputStream == null) {
                        reportOnConnect(this, null, callbackEvent, callSite)
                        return null
                    }
                    // Content-Type goes through this class's own getHeaderField, so it is cached.
                    // Allowed media types are tapped and reported when TapInputStream delivers
                    // data. Other types are reported at once without a body, and the wrapped
                    // connection's stream is fetched again and cached.
                    cachedStream = if (MediaTypeChecker.instance.isAllowed(getHeaderField("Content-Type"))) {
                        TapInputStream(inputStream, object : TapInputStream.Listener {
                            override fun onData(data: ByteArray) {
                                reportOnConnect(this@HookedConnection, data, callbackEvent, callSite)
                            }
                        })
                    } else {
                        reportOnConnect(this, null, callbackEvent, callSite)
                        mConnection.inputStream
                    }
                }
            }
        }

        return cachedStream
    }

    override fun getInstanceFollowRedirects(): Boolean {
        return mConnection.instanceFollowRedirects
    }

    override fun getOutputStream(): OutputStream? {
        if (!connected) {
            connected = true
            preConnect(this, callSite)
        }
        // A forced code gets an in-memory sink, so request bodies written to it never reach the
        // network.
        return if (forcedCode != -1) {
            ByteArrayOutputStream()
        } else mConnection.outputStream
    }

    override fun getPermission(): Permission {
        return mConnection.permission
    }

    override fun getReadTimeout(): Int {
        return mConnection.readTimeout
    }

    override fun getRequestMethod(): String {
        return mConnection.requestMethod
    }

    override fun getRequestProperties(): MutableMap<String, MutableList<String>>? {
        return mConnection.requestProperties
    }

    override fun getRequestProperty(key: String): String? {
        return mConnection.getRequestProperty(key)
    }

    override fun getResponseCode(): Int {
        if (!connected) {
            connected = true
            preConnect(this, callSite)
        }
        // forcedCode -1 falls through to the real code; for example, after forceResponse(403, msg)
        // this returns 403 without any request.
        return forcedCode.takeUnless { it == -1 } ?: mConnection.responseCode
    }

    override fun getResponseMessage(): String? {
        if (!connected) {
            connected = true
            preConnect(this, callSite)
        }

        return if (forcedCode != -1) {
            fakeMessage!!
        } else {
            mConnection.responseMessage
        }
    }

    override fun getURL(): URL {
        return mConnection.url
    }

    override fun getUseCaches(): Boolean {
        return mConnection.useCaches
    }

    override fun setAllowUserInteraction(newValue: Boolean) {
        mConnection.setAllowUserInteraction(newValue)
    }

    override fun setChunkedStreamingMode(chunkLength: Int) {
        mConnection.setChunkedStreamingMode(chunkLength)
    }

    override fun setConnectTimeout(timeoutMillis: Int) {
        mConnection.setConnectTimeout(timeoutMillis)
    }

    override fun setDefaultUseCaches(newValue: Boolean) {
        mConnection.setDefaultUseCaches(newValue)
    }

    override fun setDoInput(newValue: Boolean) {
        mConnection.setDoInput(newValue)
    }

    override fun setDoOutput(newValue: Boolean) {
        mConnection.setDoOutput(newValue)
    }

    override fun setFixedLengthStreamingMode(contentLength: Int) {
        mConnection.setFixedLengthStreamingMode(contentLength)
    }

    override fun setFixedLengthStreamingMode(contentLength: Long) {
        mConnection.setFixedLengthStreamingMode(contentLength)
    }

    override fun setIfModifiedSince(newValue: Long) {
        mConnection.setIfModifiedSince(newValue)
    }

    override fun setInstanceFollowRedirects(followRedirects: Boolean) {
        mConnection.setInstanceFollowRedirects(followRedirects)
    }

    override fun setReadTimeout(timeoutMillis: Int) {
        mConnection.setReadTimeout(timeoutMillis)
    }

    override fun setRequestMethod(method: String) {
        mConnection.setRequestMethod(method)
    }

    override fun setRequestProperty(key: String, value: String) {
        mConnection.setRequestProperty(key, value)
    }

    override fun setUseCaches(newValue: Boolean) {
        mConnection.useCaches = newValue
    }

    override fun toString(): String {
        return mConnection.toString()
    }

    override fun usingProxy(): Boolean {
        return mConnection.usingProxy()
    }

    /**
     * Index-based lookup bypasses the hook, the forced code and the header cache.
     */
    override fun getHeaderField(n: Int): String? {
        return mConnection.getHeaderField(n)
    }

    override fun getHeaderField(name: String): String? {
        if (!connected) {
            connected = true
            preConnect(this, callSite)
        }
        if (forcedCode != -1) {
            // A forced response returns an empty value instead of consulting the wrapped
            // connection or the cache.
            return ""
        }
        if (headerCache.containsKey(name)) {
            return headerCache[name]
        }
        val headerValue = mConnection.getHeaderField(name)
        headerCache[name] = headerValue
        return headerValue
    }

    /**
     * Runs no hook; a forced response yields defValue.
     */
    override fun getHeaderFieldInt(name: String, defValue: Int): Int {
        return if (forcedCode == -1) {
            mConnection.getHeaderFieldInt(name, defValue)
        } else defValue
    }

    override fun getHeaderFieldKey(n: Int): String? {
        return mConnection.getHeaderFieldKey(n)
    }

    override fun getHeaderFieldLong(name: String, defValue: Long): Long {
       if (forcedCode != -1) return defValue
       // URLConnection.getHeaderFieldLong exists on Android only from API 24 (N), so older
       // versions get defValue.
       if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
           return defValue
       }

        return mConnection.getHeaderFieldLong(name, defValue)
    }

    companion object {
        /**
         * Post-invoke hook under id 400001: it passes the body bytes (or null) and the stored
         * event, then adds the elapsed time to the connection's running cost. The new total is
         * reported in microseconds to TimingReporter and in milliseconds to statisticsApiCost. For
         * example, a total of 2,500,000 ns posts 2500 and 2. Connections of other types report 0.
         */
        fun reportOnConnect(urlConnection: HttpURLConnection, byteArray: ByteArray?, callbackEvent: NetworkApiEvent?, callSite: String) {
            val begin = SystemClock.elapsedRealtimeNanos()
            NetworkInvoker.getInstance().postInvoke(400001, "java.net.HttpURLConnection", "onConnect", urlConnection, arrayOf(byteArray, callbackEvent), null, HookCallback(false, "", callSite), true)

            // The reported value is cumulative, so it includes the time already spent in
            // preConnect, not just this call.
            val costNanos: Long = when (urlConnection) {
                is HookedConnection -> {
                    urlConnection.setCostNanos(urlConnection.getCostNanos() + (SystemClock.elapsedRealtimeNanos() - begin))
                    urlConnection.getCostNanos()
                }
                is HookedUrlConnection -> {
                    urlConnection.setCostNanos(urlConnection.getCostNanos() + (SystemClock.elapsedRealtimeNanos() - begin))
                    urlConnection.getCostNanos()
                }
                else -> {
                    0L
                }
            }

            TimingReporter.instance.postCost("UrlConnection_onConnect", costNanos / 1000)
            NetworkInvoker.getInstance().statisticsApiCost(400001, costNanos / 1000000)

            // A null callbackEvent prints as the text null inside the timeline block.
            LogManager.d("Helios:Network-Cost", {
                return@d " \n========================================================(CostTimeline)\n" +
                        "UrlConnection_onConnect" + "(cost = ${costNanos / 1000000} millisecond)\n" +
                        "${callbackEvent?.costTimeline()}" + "\n" +
                        "========================================================"
            }, 2)
        }

        /**
         * Pre-invoke hook under id 400001. Only a NetworkApiEvent result is stored on the
         * connection, and only then is its elapsed time added to the cost. Other results, or other
         * connection types, leave both unchanged.
         */
        fun preConnect(urlConnection: HttpURLConnection, callSite: String) {
            val begin = SystemClock.elapsedRealtimeNanos()
            val event = NetworkInvoker.getInstance().preInvoke(400001, "java.net.HttpURLConnection", "onConnect", urlConnection, null, "void", HookCallback(false, "", callSite)).result

            if (event is NetworkApiEvent) {
                when (urlConnection) {
                    is HookedConnection -> {
                        urlConnection.setCallbackEvent(event)
                        urlConnection.setCostNanos(urlConnection.getCostNanos() + (SystemClock.elapsedRealtimeNanos() - begin))
                    }
                    is HookedUrlConnection -> {
                        urlConnection.setCallbackEvent(event)
                        urlConnection.setCostNanos(urlConnection.getCostNanos() + (SystemClock.elapsedRealtimeNanos() - begin))
                    }
                    else -> {
                        // ignore
                    }
                }
            }
        }
    }

}
