package app.sdk.core

import android.os.Process
import app.bridge.Response
import kotlin.random.Random
import kotlin.random.nextUInt

/**
 * Collects per-request diagnostics; when debugging is off, every recorder does nothing and
 * toString returns an empty string.
 */
class RequestDebugInfo(
    val debugEnabled: Boolean = false,
    val channelType: String,
) {
    var requestContext: RequestContext? = null
    var debugInfo: MutableMap<String, String> = mutableMapOf()
    init {
        if (debugEnabled) {
            debugInfo["requestDebugId"] = generateRequestId().toString()
        }
    }

    /**
     * The context is lazy so it is only built when debugging is on.
     */
    fun attachRequestContext(requestContext: Lazy<RequestContext>) {
        if (debugEnabled) {
            this.requestContext = requestContext.value
        }
    }

    fun recordResult(result: Response) {
        if (debugEnabled) {
            debugInfo["result"] = result.toString()
        }
    }

    /**
     * Repeated errors are joined with a space instead of replacing earlier ones.
     */
    fun recordError(error: String) {
        if (debugEnabled) {
            val existingError = debugInfo["error"]
            debugInfo["error"] = if (existingError != null) {
                "$existingError $error"
            } else {
                error
            }
        }
    }

    /**
     * Fields come out in a fixed order, with result, payload and error shown only when present.
     */
    override fun toString(): String {
        if (debugEnabled) {
            return StringBuilder().apply {
                append("|request=${debugInfo["requestDebugId"]}")
                append("|type=${channelType}")
                append("|process=${Process.myPid()}")
                append("|thread=${Process.myTid()}")
                debugInfo["result"]?.let { append("|result=$it") }
                if (requestContext != null) {
                    append("|payload=${requestContext}")
                }
                debugInfo["error"]?.let { append("|error=$it") }
            }.toString()
        } else {
            return ""
        }
    }

    /**
     * IDs are drawn from 1000000000 up to just below UInt.MAX_VALUE, so they always have ten
     * digits.
     */
    fun generateRequestId(): UInt {
        return Random.nextUInt(1000000000u, UInt.MAX_VALUE)
    }

    companion object
}
