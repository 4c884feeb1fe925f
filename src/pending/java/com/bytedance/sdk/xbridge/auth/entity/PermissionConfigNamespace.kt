/*
 * Resolves a permission level for a bridge call's URL from per-host regex rules parsed out of a
 * JSON config. loadConfig turns each key of the config's "content" object into a rule list.
 * getPermission normalises the URL and answers from an LRU cache when it can; otherwise
 * computePermission reduces the host to its last two labels, applies every matching rule and
 * caches the result. Both paths report status codes through the call's authReport, and reload
 * swaps the rules and empties the cache.
 */
package com.bytedance.sdk.xbridge.auth.entity

import android.net.Uri
import android.text.TextUtils
import android.util.LruCache
import am0.PermissionResult
import am0.SendMsgException
import com.bytedance.sdk.xbridge.auth.PermissionPool
import bridgecall.BridgeCall
import java.util.regex.Pattern
import org.json.JSONObject

class PermissionConfigNamespace(
    private val namespace: String,
    maxCacheSize: Int,
    config: JSONObject?
) {

    private var cache: LruCache<String, PermissionResult>?

    private var hostRules: Map<String, List<SendMsgException>> = linkedMapOf()

    init {
        // A non-positive size falls back to 16 entries, since LruCache rejects a maximum size of
        // zero or less.
        cache = LruCache<String, PermissionResult>(if (maxCacheSize <= 0) 16 else maxCacheSize)
        loadConfig(config)
    }

    fun getRules(host: String): List<SendMsgException>? = hostRules[host]

    fun getPermission(rawUrl: String, bridgeCall: BridgeCall): PermissionResult {
        val timeLine = bridgeCall.timeLineEvent
        val uri = Uri.parse(rawUrl)
        val schema = uri.scheme
        val host = uri.authority
        val path = uri.path
        // url: schema://host/path
        val url = Uri.Builder().scheme(schema).authority(host).path(path).toString()
        // A URL without an authority is answered as public with status 3 and is not cached.
        if (host.isNullOrEmpty()) {
            bridgeCall.authReport.updateStatus(3)
            return PermissionResult(PermissionPool.PermissionLevel.PUBLIC)
        }
        val result = cache?.get(url)
        return result ?: computePermission(url, bridgeCall)
    }

    private fun computePermission(url: String, call: BridgeCall): PermissionResult {
        val timeLine = call.timeLineEvent
        val result = PermissionResult(PermissionPool.PermissionLevel.PUBLIC)
        val uri = Uri.parse(url)
        val schema = uri.scheme
        val host = uri.authority
        val shortHost = extractShortHost(host)
        // A missing scheme or host, or a single-label host such as "localhost", yields a public
        // result that is cached, logged to the timeline and reported with status 3.
        if (TextUtils.isEmpty(schema) || TextUtils.isEmpty(host) || shortHost == null) {
            timeLine.putExtra(
                "permission_config_namespace$namespace",
                JSONObject()
                    .put("rule_access", result.level.value)
                    .put("host", host)
                    .put("schema", schema)
                    .put("short_host", shortHost)
            )
            cache?.put(url, result)
            call.authReport.updateStatus(3)
            return result
        }
        val rules = getRules(shortHost)
        // Status 4 marks a host with no configured rules; the result then stays public.
        if (rules == null) {
            call.authReport.updateStatus(4)
        }
        val timeline = JSONObject().put("short_host", shortHost)
        rules?.forEach {
            it.pattern?.let { pattern ->
                timeline.put(pattern.toString(), it.level.value)
            }
            // Each matching rule adds its included and excluded methods, and the level only ever
            // rises, so the highest matching level wins. Each non-matching rule reports status 0,
            // and so does a rule whose pattern is null.
            if (it.pattern?.matcher(url)?.find() == true) {
                if (it.level >= result.level) {
                    result.level = it.level
                }
                result.includedMethods.addAll(it.includedMethods)
                result.excludedMethods.addAll(it.excludedMethods)
            } else {
                call.authReport.updateStatus(0)
            }
        }
        return result.also {
            cache?.put(url, result)
        }
    }

    /**
     * Keeps the last two dot-separated labels: "m.api.example.com" becomes "example.com", a
     * two-label host is returned unchanged, and a one-label host gives null.
     */
    private fun extractShortHost(host: String?): String? {
        host ?: return null
        val arr = host.split("[.]".toRegex())
        val length = arr.size
        if (length < 2) {
            return null
        } else if (length == 2) {
            return host
        }
        return "${arr[length - 2]}.${arr[length - 1]}"
    }

    private fun loadConfig(config: JSONObject?) {
        val rules = linkedMapOf<String, List<SendMsgException>>()
        // Host keys come from the "content" object, and a missing or non-array value gives that
        // host an empty rule list.
        config?.optJSONObject("content")?.also { content ->
            val keys = content.keys() ?: return@also
            while (keys.hasNext()) {
                val key = keys.next()
                val arr = content.optJSONArray(key)
                val rule = arr?.run {
                    // Entries that are not objects reach parseRule as null and still produce a
                    // rule with a null pattern, which never matches in computePermission.
                    List(length()) { arr.optJSONObject(it).run { parseRule(this) } }.mapNotNull { it }
                } ?: listOf()
                rules[key] = rule
            }
        }
        hostRules = rules
        // Cached results were computed from the previous rules, so they are dropped whenever the
        // rules are replaced.
        cache?.evictAll()
    }

    private fun parseRule(config: JSONObject?): SendMsgException? {
        // A missing "pattern" or an uncompilable regex leaves the pattern null, and a missing
        // "group" leaves the group name null.
        val pattern = config?.optString("pattern", null)
            ?.let { p -> runCatching { Pattern.compile(p) }.getOrNull() }
        val groupName = config?.optString("group", null)
        val level = PermissionPool.from(groupName)
        val includedMethods = mutableListOf<String>().also {
            config?.optJSONArray("included_methods")?.apply {
                for (i in 0 until length()) {
                    getString(i)?.let { m -> it.add(m) }
                }
            }
        }
        val excludedMethods = mutableListOf<String>().also {
            config?.optJSONArray("excluded_methods")?.apply {
                for (i in 0 until length()) {
                    getString(i)?.let { m -> it.add(m) }
                }
            }
        }
        return SendMsgException(pattern, level, includedMethods, excludedMethods)
    }

    fun getHosts(): Set<String> {
        return hostRules.keys
    }

    fun reload(config: JSONObject?) = loadConfig(config)
}
