/*
 * Declares opening an offline page and reporting short-link errors, with a process-wide accessor
 * that resolves the implementation once through ServiceLocator.
 */
package com.bytedance.hybrid.spark.roma

import android.content.Context
import app.registry.ServiceLocator
import shortlink.ShortLinkConfig

interface IRomaOfflineService {

    fun openOfflinePage(context: Context, scheme: String, url: String, closeAction: Runnable)

    fun reportErrorDetails(details: ShortLinkErrorDetails)

    companion object {
        // Any Throwable from the lookup yields null, and lazy caches that null too, so a failed
        // lookup is never retried.
        private val serviceLazy = lazy {
            try {
                ServiceLocator.instance().getService(IRomaOfflineService::class.java)
            } catch (e: Throwable) {
                null
            }
        }

        val service: IRomaOfflineService? get() = serviceLazy.value
    }

    data class ShortLinkErrorDetails(
        val pageName: String,
        val shortLink: String,
        val longLink: String,
        val pageConfig: ShortLinkConfig?,
        val realTimeParams: Map<String, Any?>,
        val oldDetails: String,
    )
}
