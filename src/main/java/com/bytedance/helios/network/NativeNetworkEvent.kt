/*
 * Immutable data holder for one native network request: trigger and task ids, the URL as an
 * optional URL object and as text, domains before and after Tnc, paths, headers, dfid, source, and
 * optional hybrid and dynamic CDN fields.
 */
package com.bytedance.helios.network

import java.net.URL

data class NativeNetworkEvent(
        val triggerId: String,
        val taskId: String?,
        val urlObj: URL?,
        val url: String,
        val domainBeforeTnc: String,
        val domainAfterTnc: String,
        val path: String?,
        val calPath: String?,
        val header: Map<String, String>?,
        val dfid: String?,
        val eventSource: String,
        val hybridOriginUrl: String?,
        val hybridOriginDomain: String?,
        val hybridChannel: String?,
        val dynamicCdnDomain: String?,
)
