/*
 * Ties the popup to a lifecycle. On destroy the popup is dismissed, and on create an exposure
 * report for the popup's message is sent in the background; other events are ignored. Errors in
 * both paths are swallowed by runCatching, so neither can throw out of the lifecycle callback.
 */
package com.selralin.seller.business.outreach.impl.ui.popup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.registry.ServiceRegistry
import client.ClientApiClient
import com.quadador.i18n.library.popupmanager.dismissPopup
import enums.ChannelType
import network2.ApiClientFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import network.awaitResponse
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import executor.ExecutorDispatchers

/**
 * Dismisses the popup when the lifecycle is destroyed and reports its exposure when it is created.
 */
internal class LifecycleDismissObserver(private val popup: OutreachSheetPopup) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            runCatching { popup.dismissPopup() }
        } else if (event == Lifecycle.Event.ON_CREATE) {
            // A new scope on the IO dispatcher is created for each ON_CREATE event and is not
            // bound to the lifecycle, so the report can still be running after the owner is
            // destroyed.
            val defaultScope = CoroutineScope(ExecutorDispatchers.getIoDispatcher())
            defaultScope.launch {
                runCatching {
                    // The base URL uses the domain of the first registered IDomainProvider and
                    // ends in a slash, as Retrofit base URLs require.
                    val baseUrl =
                        "https://${ServiceRegistry.first(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").domain}/"
                    val apiClient: ClientApiClient = ApiClientFactory.RetrofitBuilder.createApi(
                        baseUrl,
                        ClientApiClient::class.java
                    )
                    val contentId = popup.message.id
                    val body = ClientApiClient.ReportExposureRequest(contentId, ChannelType.APP_POPUP)
                    // The response is awaited but its content is discarded; a failed request is
                    // silently ignored.
                    apiClient.reportExposure(body).awaitResponse()
                }
            }
        }
    }
}
