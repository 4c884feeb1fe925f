/*
 * Serializes the current tracking parameters into a JSON string under the key track_params. The
 * string is attached to an Intent, a Uri query, Fragment arguments or a route. By default only
 * page_name is forwarded, renamed to prev_page_name; callers can pass all parameters through or
 * supply their own rename map.
 */
package app.tracking

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.router.SmartRoute
import com.alvabex.lib.track.TrackParams
import org.json.JSONObject
import java.util.HashMap
import trackcore.ScopeHolder
import tracking.TrackUtils

/**
 * Default rename map: the source key page_name is written as prev_page_name.
 */
private val DEFAULT_KEY_MAP = mapOf("page_name" to "prev_page_name")

/**
 * Copies every entry when passThoughAllParams is true, then writes each keyMap source value under
 * its target key. Both steps can apply, so the original key stays beside the renamed one. Example:
 * {page_name=home, tab=1} with the default map and no pass-through yields
 * {"prev_page_name":"home"}; with pass-through it yields all three keys. Keys that are missing or
 * null in sourceParams are skipped by the rename step.
 */
fun toTrackParamsJson(
    sourceParams: HashMap<String, Any?>,
    passThoughAllParams: Boolean,
    keyMap: Map<String, String>?
): JSONObject {
    val jsonObject = JSONObject()
    if (passThoughAllParams) {
        sourceParams.forEach { entry ->
            jsonObject.put(entry.key, entry.value)
        }
    }
    keyMap?.forEach { entry ->
        sourceParams[entry.key]?.let { value ->
            jsonObject.put(entry.value, value)
        }
    }
    return jsonObject
}

fun getDefaultKeyMap(): Map<String, String> = DEFAULT_KEY_MAP

/**
 * 将当前节点的埋点参数（默认只传 page_name）放入 Intent
 */
fun Intent.addTrackParamsToIntent(
    node: ScopeHolder,
    passThoughAllParams: Boolean = false,
    keyMap: Map<String, String> = getDefaultKeyMap()
): Intent {
    putExtra(
        "track_params",
        toTrackParamsJson(
            TrackUtils.collectTrackParams(node).params,
            passThoughAllParams,
            keyMap
        ).toString()
    )
    return this
}

/**
 * Add current track params to the uri as a query parameter.
 */
fun Uri.appendTrackParamsToUri(
    node: ScopeHolder,
    passThoughAllParams: Boolean = false,
    keyMap: Map<String, String> = getDefaultKeyMap()
): Uri {
    // Uri is immutable, so a rebuilt copy carrying the extra query parameter is returned and the
    // receiver is left unchanged.
    val builder = this.buildUpon()
    builder.appendQueryParameter(
        "track_params",
        toTrackParamsJson(
            TrackUtils.collectTrackParams(node).params,
            passThoughAllParams,
            keyMap
        ).toString()
    )
    return builder.build()
}

/**
 * 功能同 addTrackParamsToIntent，仅是保存至 arguments
 */
fun Fragment.putTrackParamsToFragment(
    node: ScopeHolder,
    passThoughAllParams: Boolean = false,
    keyMap: Map<String, String> = getDefaultKeyMap()
): Fragment {
    // Creating arguments first ensures the safe call below actually stores the value.
    if (arguments == null) {
        arguments = Bundle()
    }
    arguments?.putString(
        "track_params",
        toTrackParamsJson(
            TrackUtils.collectTrackParams(node).params,
            passThoughAllParams,
            keyMap
        ).toString()
    )
    return this
}

fun Fragment.copyActivityParamsToFragment(node: Activity): Fragment {
    if (arguments == null) {
        arguments = Bundle()
    }
    // Copies the activity's raw track_params string unchanged, with no renaming; this is null if
    // the activity's intent lacks one.
    val trackParams = TrackParamsUtils.getActivityTrackParamsString(node)
    arguments?.apply {
        putString("track_params", trackParams)
    }
    return this
}

fun SmartRoute.withTrackParams(
    node: ScopeHolder,
    passThoughAllParams: Boolean = false,
    keyMap: Map<String, String> = getDefaultKeyMap()
): SmartRoute {
    withParam(
        "track_params",
        toTrackParamsJson(
            TrackUtils.collectTrackParams(node).params,
            passThoughAllParams,
            keyMap
        ).toString()
    )
    return this
}

fun SmartRoute.withViewTrackParams(
    node: View,
    passThoughAllParams: Boolean = false,
    keyMap: Map<String, String> = getDefaultKeyMap()
): SmartRoute {
    // Parameters come from the view, via TrackUtils.applyViewParams into a fresh TrackParams,
    // rather than from a ScopeHolder node.
    val trackParams = TrackParams()
    TrackUtils.applyViewParams(node, trackParams)
    withParam(
        "track_params",
        toTrackParamsJson(
            trackParams.params,
            passThoughAllParams,
            keyMap
        ).toString()
    )
    return this
}
