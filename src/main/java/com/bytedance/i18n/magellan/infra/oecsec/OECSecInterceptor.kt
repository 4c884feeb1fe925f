/*
 * Adds the header x-tt-oec-opaque-enable: 1 to outgoing requests chosen by the remote sign
 * settings and passes all others through unchanged. A global switch covers every request.
 * Otherwise the "*" rule is tried first, then the rule for the request's host, and the first match
 * sends the tagged request.
 */
package com.bytedance.i18n.magellan.infra.oecsec

import android.net.Uri
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.retrofit2.client.Header as CookieHolder
import java.util.LinkedList
import com.bytedance.retrofit2.intercept.Interceptor.Chain

class OECSecInterceptor : Interceptor {
    override fun intercept(chain: Chain): SsResponse<*> {
        val request = chain.request()
        val uri = Uri.parse(request.url)
        val host = uri.host
        val path = uri.path
        // The original headers are copied into a new list, so the request itself is left
        // untouched; getBuilder builds a fresh request with that list each time it is called.
        val oecAdded = LinkedList<CookieHolder>().apply { addAll(request.headers) }
        oecAdded.add(CookieHolder("x-tt-oec-opaque-enable", "1"))
        fun getBuilder() = request.toBuilder().addHeaders(oecAdded)


        // Comparing with true makes a null switch, as when no config exists, fall through to the
        // rule checks.
        if (OECSecSignSettings.isSignEnabled == true) {
            return chain.proceed(getBuilder().build())
        }

        /**
        * {
            "*": { //通用配置，所有host适用
                "signed_type": 1,//1：全量sign  2：白名单sign 3：黑名单不sign
                "signed_path":[] //sign path
            },
            "<host>": { //单个host的配置，格式同上
                "signed_type": 2,
                "signed_path":["<path>"]
            }
        }
         */
        fun getCommonRule(): Map<String, Any?>? {
            return OECSecSignSettings.signParams?.get("*") as? Map<String, Any?>
        }

        fun getDomainRule(): Map<String, Any?>? {
            return OECSecSignSettings.signParams?.get(host) as? Map<String, Any?>
        }

        fun matchesSignRule(
            typeKey: String,
            pathKey: String,
            path: String?,
            map: Map<String, Any?>?
        ): Boolean {
            // signed_type is read as any Number and then converted with toInt, so 2.0 and 2 both
            // select case 2. A missing or non-numeric type means no match. Example with path "/a":
            // type 1 matches; type 2 with list ["/a"] matches; type 3 with list ["/a"] does not.
            // Type 3 with no list does not match either, and other types never match.
            val signedType = map?.get(typeKey) as? Number
            val pathList = map?.get(pathKey) as? List<Any?>
            if (signedType == null) return false
            return when (signedType.toInt()) {
                1 -> true
                2 -> pathList?.toList()?.contains(path) == true
                3 -> {
                    val pathList = pathList?.toList()
                    return pathList != null && !pathList.contains(path)
                }

                else -> false
            }
        }

        // A missing "*" rule counts as no match, and the host rule then gets its chance.
        val pathList = getCommonRule()?.let { rule ->
            matchesSignRule("signed_type", "signed_path", path, rule)
        } ?: false
        if (pathList) {
            return chain.proceed(getBuilder().build())
        }
        val domainRule = getDomainRule()
        val matchesSignRule = domainRule?.let { rule ->
            matchesSignRule("signed_type", "signed_path", path, rule)
        } ?: false
        if (matchesSignRule) {
            return chain.proceed(getBuilder().build())
        }
        // Nothing matched, so the original request goes on without the header.
        return chain.proceed(request)
    }
}
