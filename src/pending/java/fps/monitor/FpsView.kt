/*
 * Derives FPS metadata from the first SparkView in a view and its ancestors, and keeps a
 * scroll-listener flag in the view's tags.
 */
package fps.monitor

import android.view.View
import app.uri.RouteResolver
import com.bytedance.hybrid.spark.page.SparkView
import com.bytedance.i18n.android.magellan.mux.tools.getAncestors
import tags.ScrollListenerTag
import text.util.longOrDefault

fun View.getFpsCustomParams(): Map<String, Any> {
    // The view is checked before its ancestors; with no SparkView, the map is empty.
    return (listOf(this) + getAncestors()).filterIsInstance<SparkView>()
        .firstOrNull()?.sparkContext
        ?.let {
            val geckoVersion = it.templateResData.optLong("res_version").longOrDefault()
            mapOf("gecko_version" to geckoVersion)
        } ?: emptyMap()
}

/**
 * 一个 LynxView 所在页面的 path
 */
fun View.getFpsScene(): String {
    return (listOf(this) + getAncestors()).filterIsInstance<SparkView>()
        .firstOrNull()?.sparkContext?.let {
            RouteResolver.resolveRoute(it.url)
        } ?: ""
}

/**
 * Null when the tag was never set or holds a non-Boolean.
 */
var View.isSetScrollListener: Boolean?
    get() = getTag(ScrollListenerTag.KEY) as? Boolean
    set(value) = setTag(ScrollListenerTag.KEY, value)
