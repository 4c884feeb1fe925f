package com.jalnemex.debug

import android.content.Context
import android.widget.Toast
import app.bridge.ChannelType
import app.bridge.Request2
import app.compat.CompatHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

val gson = Gson()

const val LOG_TAG = "SandboxAutoTest"

const val IS_TEST_CASE = "isTestCase"

/**
 * Returns null instead of throwing when the string is not valid JSON for T; the exception is only
 * printed.
 */
inline fun <reified T> String.fromJson(): T? {
    return try {
        gson.fromJson(this, object : TypeToken<T>() {}.type)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun String.limitTextLength(maxLength: Int): String {
    // The "..." is appended after cutting, so the result can be up to maxLength + 3 characters
    // long.
    return if (this.length > maxLength) this.substring(0, maxLength) + "..." else this
}

fun Any.toJson(): String {
    return try {
        // Serialization failures yield an empty string rather than an exception.
        gson.toJson(this)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

/**
 * Server codes skip 5 and 10; any channel not listed maps to -1.
 */
fun ChannelType.toServerInt(): Int {
    return when (this) {
        ChannelType.SDK -> 1
        ChannelType.WEB -> 2
        ChannelType.WEB_ROUTER -> 3
        ChannelType.NETWORK -> 4
        ChannelType.APP_TO_APP -> 6
        ChannelType.SETTINGS -> 7
        ChannelType.GECKO -> 8
        ChannelType.SYSTEM_API -> 9
        ChannelType.LIVE_SEI -> 11
        ChannelType.LIVE_AUDIO -> 12
        ChannelType.LIVE_VIDEO -> 13
        else -> {
            -1
        }
    }
}

/**
 * Inverse of toServerInt; unknown codes, including -1, give null.
 */
fun Int.toChannel(): ChannelType? {
    return when (this) {
        1 -> ChannelType.SDK
        2 -> ChannelType.WEB
        3 -> ChannelType.WEB_ROUTER
        4 -> ChannelType.NETWORK
        6 -> ChannelType.APP_TO_APP
        7 -> ChannelType.SETTINGS
        8 -> ChannelType.GECKO
        9 -> ChannelType.SYSTEM_API
        11 -> ChannelType.LIVE_SEI
        12 -> ChannelType.LIVE_AUDIO
        13 -> ChannelType.LIVE_VIDEO
        else -> {
            null
        }
    }
}

/**
 * Returns null when the header is absent or not a decimal integer, for example "abc".
 */
fun Request2<*>.getIntDfid(): Int? {
    val dfidStr = metadata()["x-tt-dataflow-id"] as String?
    if (dfidStr != null) {
        try {
            return dfidStr.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return null
}

// Falls back to the raw header value when it is not a decimal number
fun Request2<*>.getHexDfid(): String? {
    var dfidStr = metadata()["x-tt-dataflow-id"] as String?
    if (dfidStr != null) {
        try {
            // Decimal header text becomes hex, for example "255" turns into "ff".
            dfidStr = dfidStr.toInt().toString(16)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return dfidStr
}

@Throws(JSONException::class)
fun JSONObject.toMap(): Map<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    val keys = this.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        // Values stay as JSONObject.get returns them, so nested objects and arrays are not
        // converted.
        map[key] = this.get(key)
    }
    return map
}

/**
 * Drops null values and every non-primitive value such as nested maps or lists.
 */
fun Map<String, Any?>.filterPrimitiveMap(): Map<String, Any> {
    val result = mutableMapOf<String, Any>()
    this.forEach { (key, value) ->
        when (value) {
            is Number -> result[key] = value
            is String -> result[key] = value
            is Boolean -> result[key] = value
            is Char -> result[key] = value
        }
    }
    return result
}

fun logD(tag: String? = null, content: String) {
    // Every log helper is a no-op unless enableLog() is true, and all share LOG_TAG with the
    // caller tag in brackets.
    if (SandboxTestManager.enableLog()) {
        CompatHelper.logPlain(LOG_TAG, "[$tag] $content")
    }
}

fun logE(tag: String? = null, content: String, throwable: Throwable? = null) {
    if (SandboxTestManager.enableLog()) {
        if (throwable != null) {
            CompatHelper.logErrorThrowable(LOG_TAG, "[$tag] $content", throwable)
        } else {
            CompatHelper.logError(LOG_TAG, "[$tag] $content")
        }
    }
}

fun logW(tag: String? = null, content: String, throwable: Throwable? = null) {
    if (SandboxTestManager.enableLog()) {
        if (throwable != null) {
            CompatHelper.logErrorThrowable(LOG_TAG, "[$tag] $content", throwable)
        } else {
            CompatHelper.logError(LOG_TAG, "[$tag] $content")
        }
    }
}

fun Context.showToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}
