// Stand-in for the in-house HTTP SDK's URLConnection call factory: sends each request through java.net.HttpURLConnection.
package client

import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import okio.Timeout

class UrlCallFactory : Call.Factory {
    override fun newCall(request: Request): Call = UrlCall(request.withCustomMethod())
}

private class UrlCall(private val request: Request) : Call {
    private val executed = AtomicBoolean()

    @Volatile
    private var canceled = false

    @Volatile
    private var connection: HttpURLConnection? = null

    override fun request(): Request = request

    override fun execute(): Response {
        check(executed.compareAndSet(false, true)) { "Already Executed" }
        if (canceled) throw IOException("Canceled")
        val conn = request.url.toUrl().openConnection() as HttpURLConnection
        connection = conn
        try {
            conn.requestMethod = request.method
            request.headers.forEach { (name, value) -> conn.addRequestProperty(name, value) }
            request.body?.let { body ->
                conn.doOutput = true
                body.contentType()?.let { conn.setRequestProperty("Content-Type", it.toString()) }
                val buffer = Buffer().also { body.writeTo(it) }
                conn.outputStream.use { buffer.writeTo(it) }
            }
            val code = conn.responseCode
            val bytes = (if (code >= 400) conn.errorStream else conn.inputStream)?.use { it.readBytes() } ?: ByteArray(0)
            val headers = Headers.Builder()
            conn.headerFields.forEach { (name, values) -> if (name != null) values.forEach { headers.addUnsafeNonAscii(name, it) } }
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message(conn.responseMessage.orEmpty())
                .headers(headers.build())
                .body(bytes.toResponseBody(conn.contentType?.toMediaTypeOrNull()))
                .build()
        } finally {
            conn.disconnect()
        }
    }

    override fun enqueue(responseCallback: Callback) {
        // Each enqueued call starts its own thread, and the single-use check runs only on that
        // thread. OkHttp's RealCall instead throws IllegalStateException from enqueue itself and
        // runs the call on its dispatcher's pool.
        thread(name = "UrlCall") {
            val response = try {
                execute()
            } catch (e: IOException) {
                responseCallback.onFailure(this, e)
                return@thread
            }
            responseCallback.onResponse(this, response)
        }
    }

    override fun cancel() {
        canceled = true
        connection?.disconnect()
    }

    override fun isExecuted(): Boolean = executed.get()

    override fun isCanceled(): Boolean = canceled

    /**
     * This stub always returns Timeout.NONE. OkHttp's RealCall returns a timeout set from the
     * client's callTimeout.
     */
    override fun timeout(): Timeout = Timeout.NONE

    override fun clone(): Call = UrlCall(request)
}
