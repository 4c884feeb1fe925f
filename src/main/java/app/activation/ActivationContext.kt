package app.activation

import android.content.Context
import org.json.JSONObject

/**
 * What the sandbox SDK is activated with: the host's user and region, the application context,
 * the extra info (experiment group, perf score) and the providers of the local configs.
 */
class ActivationContext(
    val region: String,
    val userId: String?,
    val deviceId: String?,
    val userAction: String,
    val applicationContext: Context,
    val extraInfo: JSONObject,
) {
    var valueProvider: (() -> String)? = null
    var fallbackValueProvider: (() -> String)? = null

    override fun toString(): String =
        "ActivationContext(region=$region, userId=$userId, deviceId=$deviceId, userAction=$userAction, extraInfo=$extraInfo)"
}
