/*
 * Holds per-part modification rules for a network request. Each part (query, header, cookie,
 * content, scheme, domain or path) is a SentEventRepository or null. parse builds one from a JSON
 * object, and merge folds another config into this one part by part. apply then pushes the
 * non-empty add, replace and remove sets into the event's service. The fields are mutable vars, so
 * a config is usually parsed, merged with others and then applied; merge changes this instance and
 * may share repository objects with its argument.
 */
package allowlist

import app.logging.LogManager
import app.network.NetworkApiEvent
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * 修改配置，描述对 query/header/cookie/content/scheme/domain/path 的修改内容。
 * 解析：parse
 * 合并：merge
 * 应用：apply
 */
data class ModifyConfig(
    @SerializedName("query")
    private var query: SentEventRepository? = null,
    @SerializedName("header")
    private var header: SentEventRepository? = null,
    @SerializedName("cookie")
    private var cookie: SentEventRepository? = null,
    @SerializedName("content")
    private var content: SentEventRepository? = null,
    @SerializedName("scheme")
    private var scheme: SentEventRepository? = null,
    @SerializedName("domain")
    private var domain: SentEventRepository? = null,
    @SerializedName("path")
    private var path: SentEventRepository? = null
) {
    /**
     * Content is only exposed here; apply never touches it.
     */
    fun getContent(): SentEventRepository? {
        return content
    }

    fun merge(modifyConfig: ModifyConfig?) {
        if (modifyConfig == null) {
            return
        }
        // Every part follows the same rule. If this side is null, it takes the other's repository
        // object itself, not a copy. Otherwise the existing repository absorbs the other through
        // mergeFrom, which also gets null when the other side lacks the part. Example: this.query
        // is null and other.query is R, so this.query becomes R, and later changes to R show in
        // both configs.
        query.let {
            if (it == null) {
                query = modifyConfig.query
            } else {
                it.mergeFrom(modifyConfig.query)
            }
        }
        header.let {
            if (it == null) {
                header = modifyConfig.header
            } else {
                it.mergeFrom(modifyConfig.header)
            }
        }
        cookie.let {
            if (it == null) {
                cookie = modifyConfig.cookie
            } else {
                it.mergeFrom(modifyConfig.cookie)
            }
        }
        content.let {
            if (it == null) {
                content = modifyConfig.content
            } else {
                it.mergeFrom(modifyConfig.content)
            }
        }
        scheme.let {
            if (it == null) {
                scheme = modifyConfig.scheme
            } else {
                it.mergeFrom(modifyConfig.scheme)
            }
        }
        domain.let {
            if (it == null) {
                domain = modifyConfig.domain
            } else {
                it.mergeFrom(modifyConfig.domain)
            }
        }
        path.let {
            if (it == null) {
                path = modifyConfig.path
            } else {
                it.mergeFrom(modifyConfig.path)
            }
        }
    }

    /**
     * Runs fixed steps: for query, header and cookie it adds, then replaces, then removes, while
     * scheme, domain and path only replace. A step runs only when its map or list is non-empty and
     * the event has a service. isIgnoreCase is passed only to the replace and remove calls of
     * query, header and cookie.
     */
    fun apply(event: NetworkApiEvent, isIgnoreCase: Boolean) {
        try {
            // toMap and toList hand the service fresh collections rather than the repository's
            // own.
            query?.getAddMap()?.takeIf { it.isNotEmpty() }?.let { queries ->
                event.getService()?.addQueries(event, queries.toMap())
            }
            query?.getReplaceMap()?.takeIf { it.isNotEmpty() }?.let { queries ->
                event.getService()?.replaceQueries(event, queries.toMap(), isIgnoreCase)
            }
            query?.getRemoveList()?.takeIf { it.isNotEmpty() }?.let { queries ->
                event.getService()?.removeQueries(event, queries.toList(), isIgnoreCase)
            }
            header?.getAddMap()?.takeIf { it.isNotEmpty() }?.let { headers ->
                event.getService()?.addHeaders(event, headers.toMap())
            }
            header?.getReplaceMap()?.takeIf { it.isNotEmpty() }?.let { headers ->
                event.getService()?.replaceHeaders(event, headers.toMap(), isIgnoreCase)
            }
            header?.getRemoveList()?.takeIf { it.isNotEmpty() }?.let { headers ->
                event.getService()?.removeHeaders(event, headers.toList(), isIgnoreCase)
            }
            cookie?.getAddMap()?.takeIf { it.isNotEmpty() }?.let { cookies ->
                event.getService()?.addCookies(event, cookies.toMap())
            }
            cookie?.getReplaceMap()?.takeIf { it.isNotEmpty() }?.let { cookies ->
                event.getService()?.replaceCookies(event, cookies.toMap(), isIgnoreCase)
            }
            cookie?.getRemoveList()?.takeIf { it.isNotEmpty() }?.let { cookies ->
                event.getService()?.removeCookies(event, cookies.toList(), isIgnoreCase)
            }
            scheme?.getReplaceMap()?.takeIf { it.isNotEmpty() }?.let { schemes ->
                event.getService()?.replaceScheme(event, schemes.toMap())
            }
            domain?.getReplaceMap()?.takeIf { it.isNotEmpty() }?.let { domains ->
                event.getService()?.replaceDomain(event, domains.toMap())
            }
            path?.getReplaceMap()?.takeIf { it.isNotEmpty() }?.let { paths ->
                event.getService()?.replacePath(event, paths.toMap())
            }
        } catch (throwable: Throwable) {
            // Any Throwable, Errors included, ends the remaining steps, while earlier steps stay
            // applied. It is logged at level 6 with the hook id and this config's data-class
            // toString, which lists every part.
            LogManager.log("Helios:Network-Invoke", {
                "ModifyConfig.modify id: ${event.baseEvent.invokeContext.hookId} modifyConfig: ${this}"
            }, 6, throwable)
        }
    }

    fun setDomain(domain: SentEventRepository?) {
        this.domain = domain
    }

    fun setPath(path: SentEventRepository?) {
        this.path = path
    }

    fun setScheme(scheme: SentEventRepository?) {
        this.scheme = scheme
    }

    companion object {
        /**
         * Null input gives null, and a non-object element makes asJsonObject throw. A missing key
         * yields null from JsonObject.get, which is handed to SentEventRepository.parse as it is.
         */
        fun parse(jsonElement: JsonElement?): ModifyConfig? {
            if (jsonElement == null) return null
            val it = jsonElement.asJsonObject
            return ModifyConfig(
                query = SentEventRepository.parse(it["query"]),
                header = SentEventRepository.parse(it["header"]),
                cookie = SentEventRepository.parse(it["cookie"]),
                content = SentEventRepository.parse(it["content"]),
                scheme = SentEventRepository.parse(it["scheme"]),
                domain = SentEventRepository.parse(it["domain"]),
                path = SentEventRepository.parse(it["path"])
            )
        }
    }
}
