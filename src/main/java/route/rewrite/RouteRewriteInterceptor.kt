/*
 * Rewrites a matching route URL according to rules read from settings, then lets routing continue.
 * onInterceptRoute tries each rule in order through rewriteRoute and stops at the first one that
 * rewrites. rewriteRoute checks host+path and the parameter conditions. It then strips the string
 * extras from the intent, reshapes them as parameters and rebuilds the URL on the redirect target
 * with the original scheme. Finally it reports the before and after URLs as an analytics event.
 */
package route.rewrite

import settings.SettingsManager2
import android.content.Context
import android.net.Uri
import com.bytedance.i18n.magellan.smartrouter.IPriorityInterceptor as RouteInterceptor
import com.bytedance.router.RouteIntent
import com.selralin.seller.depends.routemap.RouteInterceptSettings
import analytics.events.EventBuilder
import app.diagnostics.Ensure

class RouteRewriteInterceptor : RouteInterceptor {
    /**
     * Emits one event per rewrite; null URLs are left out, and the extra entries, such as regex
     * details, are added as they are.
     */
    private fun reportRewriteResult(original: String?, result: String?, extraMap: Map<String, Any?>?) {
        val event = EventBuilder("rd_route_rewrite_result").apply {
            if (original != null) {
                put("original_schema", original)
            }
            if (result != null) {
                put("result_schema", result)
            }
            extraMap?.forEach { (t, u) -> put(t, u) }
        }
        event.emit()
    }

    /**
     * @return isReplace
     */
    private fun rewriteRoute(routeIntent: RouteIntent, configNode: ConfigNode): Boolean {
        if (routeIntent.getUri().host + routeIntent.getUri().path != configNode.schema || configNode.redirect.isEmpty()) {
            return false
        }
        val map = mutableMapOf<String, Any?>()
        val params = mutableMapOf<String, String?>()
        // Only string extras become params. Non-string extras read as null through getStringExtra,
        // so they stay on the intent with their own value and fail any regular check on them.
        routeIntent.getExtra().extras?.keySet()?.forEach {
            routeIntent.getExtra().getStringExtra(it)?.let { value -> params[it] = value }
        }
        // Records, per decoded URL key, which query names came from that URL, so that autoSync can
        // put them back later.
        val encodeUrlParam = mutableMapOf<String, List<String>>()
        configNode.decodeUrlKeys.forEach {
            val decodeUrlKey = it
            val decodeUrl = params[decodeUrlKey] ?: return@forEach
            val uri = Uri.parse(decodeUrl) ?: return@forEach
            params[decodeUrlKey] = uri.buildUpon().clearQuery().build().toString()
            if (configNode.autoSync) {
                encodeUrlParam[decodeUrlKey] = runCatching {
                    uri.queryParameterNames.toList()
                }.getOrDefault(listOf())
            }
            uri.queryParameterNames.forEach {
                if (params[it] == null) {
                    params[it] = uri.getQueryParameter(it)
                }
            }
        }
        // Every regular entry must match exactly; a missing param reads as null and fails.
        // Returning false here leaves the intent untouched, because params is only a local copy.
        configNode.regular.forEach {
            if (params[it.key] != it.value) {
                return false
            }
        }
        if (configNode.regex.isNotEmpty()) {
            map["use_regex"] = 1
        }
        // Each regex only has to find a match somewhere in its param's value. A missing param
        // fails like a non-match, because only a match skips the return false.
        configNode.regex.forEach {
            Regex(it.value).run {
                params[it.key]?.let { it1 -> if (this.containsMatchIn(it1)) {
                    return@forEach
                } }
            }
            return false
        }
        // 删除所有路由参数
        params.forEach {
            // Extras are cleared before params are reshaped, so surviving params end up only in
            // the new URL query, and removed ones are dropped entirely.
            routeIntent.getExtra().removeExtra(it.key)
        }
        configNode.removeParams.forEach {
            params.remove(it)
        }
        configNode.coverParams.forEach {
            params[it.key] = it.value
        }
        if (configNode.regexReplaceRules.isNotEmpty()) {
            map["use_regex_replace_rules"] = 1
        }
        configNode.regexReplaceRules.forEach {
            // Missing params are skipped. A bad pattern, or a replacement naming an unknown group,
            // throws; the error is reported and that value stays unchanged.
            val originValue = params[it.key] ?: return@forEach
            try {
                val result = Regex(it.value.regex).replace(originValue, it.value.targetStr)
                params[it.key] = result
                map["${it.key}_regex"] = it.value.regex
                map["regex_origin_${it.key}"] = originValue
                map["regex_result_${it.key}"] = result
            } catch (e: Exception) {
                Ensure.reportThrowable(e)
            }
        }
        configNode.encodeUrlKeys.forEach {
            val encodeUrlKey = it
            val value = params[encodeUrlKey.key] ?: ""

            val uri = Uri.parse(value)
            if (uri.scheme == null || uri.host == null) {
                return@forEach
            }
            val buildUpon = uri.buildUpon()
            encodeUrlKey.value.forEach {
                params.remove(it)?.run {
                    buildUpon.appendQueryParameter(it, this)
                }
            }
            params[encodeUrlKey.key] = buildUpon.build().toString()
        }
        // Reattaches to each decoded URL the query names taken from it. Names already removed or
        // moved elsewhere are skipped, because params.remove yields null. A name that already
        // existed as its own param also moves, carrying that param's value.
        if (configNode.autoSync) {
            configNode.decodeUrlKeys.forEach {
                val encodeUrlKey = it
                val value = params[encodeUrlKey] ?: ""
                val uri = Uri.parse(value)
                if (uri.scheme == null || uri.host == null) {
                    return@forEach
                }
                val buildUpon = uri.buildUpon()
                encodeUrlParam[it]?.forEach {
                    params.remove(it)?.run {
                        buildUpon.appendQueryParameter(it, this)
                    }
                }
                params[encodeUrlKey] = buildUpon.build().toString()
            }
        }
        // The redirect keeps the incoming scheme, and the remaining params are appended as the
        // query in the map's order.
        val buildUpon =
            Uri.parse("${routeIntent.getUri().scheme}://${configNode.redirect}").buildUpon()
        params.forEach {
            buildUpon.appendQueryParameter(it.key, it.value)
        }
        val originPath = routeIntent.getUrl()
        val resultPath = buildUpon.build().toString()
        routeIntent.setUrl(resultPath)
        reportRewriteResult(originPath, resultPath, map)
        return true
    }

    override fun onInterceptRoute(context: Context?, routeIntent: RouteIntent): Boolean {
        val routeInterceptSettings =
            SettingsManager2.obtain(RouteInterceptSettings::class.java)
        val list = routeInterceptSettings.getInterceptConfig().configs
        if (list.isEmpty()) {
            return false
        }
        // 命中第一条规则后停止改写，改写后仍继续路由，不拦截
        list.any { rewriteRoute(routeIntent, it) }
        return false
    }

    /**
     * Every route is offered to this interceptor; the rule schemas do the filtering.
     */
    override fun canHandle(routeIntent: RouteIntent): Boolean {
        return true
    }

    override fun getPriority(): Int {
        return Int.MAX_VALUE - 2
    }
}
