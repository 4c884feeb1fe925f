/*
 * Reads the track_params JSON string that the extension helpers store in an Activity's intent
 * extras or a Fragment's arguments. It can also parse that string into a map with Gson. A missing
 * string and a parse failure both yield null; failures are also logged through CompatHelper.
 */
package app.tracking

import android.app.Activity
import androidx.fragment.app.Fragment
import app.compat.CompatHelper
import com.google.gson.Gson

object TrackParamsUtils {
    fun getActivityTrackParams(activity: Activity): Map<String, Any>? {
        return getActivityTrackParamsString(activity)?.let { trackParams ->
            val gson = Gson()
            // Gson decodes into an untyped map, so nested objects become maps and numbers become
            // Double. The unchecked cast does not check value types.
            val newJobResult = kotlin.runCatching {
                @Suppress("UNCHECKED_CAST")
                gson.fromJson(trackParams, MutableMap::class.java) as Map<String, Any>?
            }
            val logger = newJobResult.exceptionOrNull()
            if (logger != null) {
                CompatHelper.logDebugThrowable("TrackParamsUtils", "failed to parse activity track params", logger)
            }
            newJobResult.getOrNull()
        }
    }

    fun getFragmentTrackParams(fragment: Fragment): Map<String, Any>? {
        return getFragmentTrackParamsString(fragment)?.let { trackParams ->
            val gson = Gson()
            // Same parsing as the activity variant; only the source of the string and the log
            // message differ.
            val newJobResult = kotlin.runCatching {
                @Suppress("UNCHECKED_CAST")
                gson.fromJson(trackParams, MutableMap::class.java) as Map<String, Any>?
            }
            val logger = newJobResult.exceptionOrNull()
            if (logger != null) {
                CompatHelper.logDebugThrowable("TrackParamsUtils", "failed to parse fragment track params", logger)
            }
            newJobResult.getOrNull()
        }
    }

    /**
     * extras is null when the intent has no extras at all, so this gives null rather than
     * throwing.
     */
    fun getActivityTrackParamsString(activity: Activity): String? =
        activity.intent.extras?.getString("track_params")

    fun getFragmentTrackParamsString(fragment: Fragment): String? =
        fragment.arguments?.getString("track_params")
}
