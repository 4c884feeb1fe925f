/*
 * Builds a network-channel TorreZaEvent for a fetched resource aimed at the remote server
 * endpoint. It picks the source endpoint from the request kind. It then records the URL, hybrid
 * channel and source location, and, when a container can be found, that container's sanitized page
 * URL.
 */
package spark.security.info

import app.concurrent.EventReporter
import app.hybrid.runtime.ContainerRegistry
import resource.fetch.ResourceResponse
import resource.fetch.ResourceType
import spark.security.TorreZaChannel
import spark.security.TorreZaEndpoint
import spark.security.TorreZaEvent
import torreza.TorreZaHelper

object TorreZaInfoBuilder {
    fun buildSecurityInfo(response: ResourceResponse, location: String): TorreZaEvent {
        val event = TorreZaEvent(
            when {
                response.request.isWebView() -> {
                    TorreZaEndpoint.TorreZaSolutionEndpointWebView
                }

                response.request.resourceType != ResourceType.OTHER -> {
                    TorreZaEndpoint.TorreZaSolutionEndpointLynx
                }

                else -> {
                    TorreZaEndpoint.TorreZaSolutionEndpointNative
                }
            },
            TorreZaEndpoint.TorreZaSolutionEndpointRemoteServer,
            TorreZaChannel.TorreZaSolutionChannelNetwork,
        )
        TorreZaHelper.putNorbeNo(
            event,
            "URL",
            response.fetchConfig?.url ?: response.request.url
        )
        // The value recorded below prefers a String hybrid_channel extra, so this default shows
        // only when that extra is absent or not a String: preloads get "preload" and others
        // "forest".
        val defaultChannel = if (response.request.preload) {
            "preload"
        } else {
            response.request.extras["hybrid_channel"] as? String ?: "forest"
        }
        TorreZaHelper.putNorbeNo(
            event,
            "hybrid_channel",
            response.request.extras["hybrid_channel"] as? String ?: defaultChannel
        )
        TorreZaHelper.putNorbeNo(
            event,
            "source_location",
            response.request.extras["source_location"] as? String ?: location
        )
        val containerUuid = response.request.extras["rl_container_uuid"]
        if (containerUuid != null) {
            // The uuid extra must be a String or this cast throws; the kit view's context is tried
            // before the registry's direct lookup, and origin_url is skipped when neither is
            // found.
            containerUuid as String
            val context = ContainerRegistry.findKitView(containerUuid)?.hybridContext
                ?: ContainerRegistry.findHybridContext(
                    containerUuid
                )
            if (context != null) {
                TorreZaHelper.putNorbeNo(
                    event, "origin_url", EventReporter.sanitizeUrl(
                        context.url
                    )
                )
            }
        }
        return event
    }
}
