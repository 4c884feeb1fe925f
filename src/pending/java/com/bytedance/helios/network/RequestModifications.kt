/*
 * Collects the changes to make to one request (added headers, removed header names, query
 * parameters and a replacement URL) and folds them into one ModifyResult. Callers fill the three
 * public collections and call setNewUrl, then call buildResult. buildResult reads a network config
 * flag, and unless it is exactly true it discards the replacement URL and query parameters on this
 * object itself, so only header changes survive. A replacement URL wins over query parameters,
 * which are merged into originalUrl only when no new URL is set.
 */
package com.bytedance.helios.network

import intercept.RequestInterceptor.ModifyResult
import intercept.RequestInterceptor.ModifyType
import java.net.URL
import network.support.UrlParams

// 统一存储 更改header 和 更改url的结果
class RequestModifications(
        private val originalUrl: URL?,
        private val originalHeaders: Map<String, String>
) {
    val addedHeaders: MutableMap<String, String> = mutableMapOf()
    val removedHeaders: MutableSet<String> = mutableSetOf()
    val queryParams: MutableMap<String, String> = mutableMapOf()
    /**
     * Replacement for the whole URL; null means the URL is unchanged.
     */
    private var newUrl: String? = null

    fun setNewUrl(url: String?) {
        this.newUrl = url
    }

    // 将 header query 等修改结果转化为 ModifyResult
    fun buildResult(): ModifyResult {
        // Comparing with true makes a null settings, config or flag count as switched off.
        if (NetworkComponent.settings?.networkConfig?.isEnableNativeRequestInterceptorModifyQuery != true) {
            // 如果关闭了修改 query 的开关，url 与 query 修改结果不返回，header 修改结果照常返回
            this.newUrl = null
            // Clearing changes this object, so later reads of queryParams also see it empty.
            this.queryParams.clear()
        }
        // 优先级 url > header/removeHeader > query
        if (this.newUrl != null) {
            // 更改了 url
            return if (addedHeaders.isEmpty() && removedHeaders.isEmpty() && queryParams.isEmpty()) {
                // 只有 url 被修改，header 没被修改
                ModifyResult(ModifyType.URL_MODIFIED).also {
                    it.setUrl(newUrl)
                }
            } else {
                // url 与 header/query 均被修改
                ModifyResult(ModifyType.BOTH_MODIFIED).also {
                    // Also reached when only queryParams is non-empty; the type is then
                    // BOTH_MODIFIED though only the URL is set, and the query parameters are not
                    // applied.
                    it.setUrl(newUrl)
                    if (!addedHeaders.isEmpty()) {
                        it.setHeaders(addedHeaders)
                    }
                    if (!removedHeaders.isEmpty()) {
                        it.setRemovedHeaders(removedHeaders)
                    }
                }
            }
        } else {
            // url 没更改的情况
            if (addedHeaders.isEmpty() && removedHeaders.isEmpty() && (queryParams.isEmpty() || originalUrl == null)) {
                // header 与 query 都没更改
                return ModifyResult(ModifyType.NOT_MODIFIED)
            } else {
                // header 或 query 更改了，query 若有修改则写入 url
                val result =
                        if (addedHeaders.isEmpty() && removedHeaders.isEmpty()) ModifyResult(ModifyType.URL_MODIFIED)
                        else if (queryParams.isNotEmpty()) ModifyResult(ModifyType.BOTH_MODIFIED)
                        else ModifyResult(ModifyType.HEADER_MODIFIED)
                // Example: only queryParams {a=1} with a non-null originalUrl gives URL_MODIFIED
                // with the merged URL; adding a header as well gives BOTH_MODIFIED.
                if (!addedHeaders.isEmpty()) {
                    result.setHeaders(addedHeaders)
                }
                if (!removedHeaders.isEmpty()) {
                    result.setRemovedHeaders(removedHeaders)
                }
                if (queryParams.isNotEmpty()) {
                    // With a null originalUrl the query changes are dropped, while the type chosen
                    // above can still be BOTH_MODIFIED when headers changed.
                    originalUrl?.let {
                        result.setUrl(
                                UrlParams.Query.setQueryParams(originalUrl, queryParams).toString()
                        )
                    }
                }
                return result
            }
        }
    }
}
