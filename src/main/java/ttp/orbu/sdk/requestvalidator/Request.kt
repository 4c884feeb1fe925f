package ttp.orbu.sdk.requestvalidator

import android.graphics.Bitmap
import app.sdk.core.RequestUrl
import java.nio.Buffer
import org.json.JSONObject

/**
 * What the orbu code validates: one kind per channel, each with the dataflow id that its request
 * carried (null when it had none or it was not a number).
 */
sealed class Request(val dataFlowId: Int?) {

    /** The request's own fields as JSON, as the sample events carry it. */
    fun toJson(): String = JSONObject(fields()).apply { put("dataFlowId", dataFlowId) }.toString()

    protected abstract fun fields(): Map<String, Any?>

    class Http(
        dataflowId: Int?,
        val url: String,
        val method: String?,
        val body: ByteArray?,
        val headers: Map<String, List<String>>,
    ) : Request(dataflowId) {
        /** The parsed url, headers and body; parsed when a rule first reads them. */
        val request: Lazy<RequestUrl> = lazy { RequestUrl(url, method, body, headers) }
        override fun fields() = mapOf("url" to url, "method" to method, "headers" to headers)
    }

    class WebRouter(
        dataflowId: Int?,
        val url: String?,
        val webviewRuntime: String?,
        val routerString: String?,
    ) : Request(dataflowId) {
        val request: Lazy<RequestUrl> = lazy { RequestUrl(url.orEmpty()) }
        override fun fields() =
            mapOf("url" to url, "webviewRuntime" to webviewRuntime, "routerString" to routerString)
    }

    class AppToApp(dataflowId: Int?, val targetAppName: String?, val sharedData: JSONObject?) :
        Request(dataflowId) {
        override fun fields() = mapOf("targetAppName" to targetAppName, "sharedData" to sharedData)
    }

    class Configuration(dataflowId: Int?, val body: JSONObject) : Request(dataflowId) {
        override fun fields() = mapOf("body" to body)
    }

    class SDK(
        dataflowId: Int?,
        val sdkDescriptor: String,
        val methodName: String,
        val params: Map<String, Any>?,
    ) : Request(dataflowId) {
        override fun fields() =
            mapOf("sdkDescriptor" to sdkDescriptor, "methodName" to methodName, "params" to params)
    }

    class Gecko(dataflowId: Int?, val url: String?, val appProductId: String?, val authToken: String?) :
        Request(dataflowId) {
        override fun fields() = mapOf("url" to url, "appProductId" to appProductId)
    }

    class SystemAPI(
        dataflowId: Int?,
        val className: String,
        val methodName: String,
        val params: Map<String, Any>?,
    ) : Request(dataflowId) {
        override fun fields() =
            mapOf("className" to className, "methodName" to methodName, "params" to params)
    }

    class LiveVideo(dataflowId: Int?, val quality: Int, val videoBytes: Bitmap?) : Request(dataflowId) {
        override fun fields() = mapOf<String, Any?>("quality" to quality)
    }

    class LiveAudio(
        dataflowId: Int?,
        val audioBuffer: Buffer,
        val flags: Int,
        val offset: Int,
        val channel: Int,
        val frameCount: Long,
    ) : Request(dataflowId) {
        override fun fields() = mapOf<String, Any?>("channel" to channel, "frameCount" to frameCount)
    }

    class LiveSEI(dataflowId: Int?, val seiKey: String, val seiValue: Any?) : Request(dataflowId) {
        override fun fields() = mapOf(seiKey to seiValue)
    }

    /** A sandbox phase handed to the orbu code as a request of its own; its id is the phase code. */
    class PreDefinedFlow(val value: Int) : Request(value) {
        override fun fields() = mapOf<String, Any?>("value" to value)
    }
}
