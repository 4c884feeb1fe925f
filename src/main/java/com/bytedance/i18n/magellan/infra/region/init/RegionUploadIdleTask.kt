/*
 * Idle startup task that configures the region SDK and then starts a region fetch. The SDK gets
 * the domain from the domain provider and an executor that runs work on I/O coroutines. It takes
 * the device locale from system resources, and its network calls go through the shared HttpClient.
 * The SDK has to be initialised before fetchRegion is called, so run keeps that order.
 */
package com.bytedance.i18n.magellan.infra.region.init

import android.content.res.Resources
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import com.bytedance.common.utility.HttpClient
import com.bytedance.common.utility.HttpRequestException
import executor.ExecutorDispatchers
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import app.region4.RegionProvider
import regionsdk.RegionSdk
import regionsdk.RegionSdkConfig
import app.startup.BaseStartupTask as PhaseProvider
class RegionUploadIdleTask : PhaseProvider() {

    /**
     * Used as the SDK's executor. A null runnable is dropped, and each non-null one runs in its
     * own coroutine on the I/O dispatcher.
     */
    private fun postRunnable(runnable: Runnable?) {
        if (runnable != null) {
            CoroutineScope(ExecutorDispatchers.ioDispatcher).launch { runnable.run() }
        }
    }

    /**
     * Reads the locale from system resources, meaning the device configuration rather than any
     * locale set on the app's own context.
     */
    private fun getSystemLocale(): Locale {
        return Resources.getSystem().configuration.locale
    }

    /**
     * Network callback for the SDK. It posts through the shared HttpClient, and any
     * HttpRequestException from the client reaches the SDK caller.
     */
    @Throws(HttpRequestException::class)
    private fun sendRequest(
        url: String?,
        queryParams: Map<String?, String?>?,
        headers: Map<String?, String?>?,
        body: ByteArray?,
        bodyCompress: Boolean,
        needCommonParams: Boolean
    ): String {
        return HttpClient.getInstance().post(
            url,
            body,
            headers,
            HttpClient.RequestContext().apply { addCommonParams = needCommonParams })
    }

    /**
     * Providers are looked up on each run rather than kept as fields.
     */
    override fun run() {
        val domainProvider = ServiceRegistry.first(
            DomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        )
        val appContextProvider = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )
        RegionSdk.init(
                RegionSdkConfig.Builder()
                        .domain(domainProvider.getDomain())
                        .executor { postRunnable(it) }
                        .localeProvider { getSystemLocale() }
                        .networkClient { url, queryParams, headers, body, bodyCompress, needCommonParams ->
                            sendRequest(
                                    url,
                                    queryParams,
                                    headers,
                                    body,
                                    bodyCompress,
                                    needCommonParams
                            )
                        }
                        .build()
        )
        // Runs only after RegionSdk.init above, so the fetch uses the configured domain, executor
        // and network client.
        RegionProvider.fetchRegion(appContextProvider.getContext())
    }
}
