/*
 * Adds an x-tt-referer header carrying the event's referer to qualifying API events whose source
 * is "tt_1st". Any existing copy is removed first, so the request ends with the current referer
 * rather than a stale one.
 */
package allowlist

import app.exempt.ExemptCodeRegistry
import app.network.NetworkEvent
import app.network.NetworkApiEvent
import com.bytedance.helios.network.NetworkComponent
import java.util.Locale
import pns.experiment.PnsArchExperiment

object RefererHeaderInjector {
    fun injectReferer(event: NetworkEvent) {
        val dynamicExecutedCode = event.baseEvent.getApiInfo().getId()
        if (event is NetworkApiEvent && (ExemptCodeRegistry.getExemptCodes().contains(dynamicExecutedCode) || 400000 == dynamicExecutedCode) && !event.baseEvent.getControlInfo().isSkipped()) {
            val settings = NetworkComponent.settings
            if (settings == null || settings.getNetworkConfig()?.isRefererEnabled() != true || !PnsArchExperiment.isOldJsbReferEnabled()) {
                return
            }
            if (event.getSource() != "tt_1st" || event.getReferer() == null) {
                return
            }
            // Matching ignores case, but removal always names the lowercase key, and one remove
            // call is made for each matching key.
            for (key in event.getHeaders()?.keys ?: emptySet()) {
                if (key.lowercase(Locale.ROOT) == "x-tt-referer") {
                    event.getService()?.removeHeaders(event, listOf("x-tt-referer"))
                }
            }
            val service = event.getService() ?: return
            // The earlier null check on getReferer is what the !! relies on.
            service.addHeaders(event, mapOf("x-tt-referer" to event.getReferer()!!))
        }
    }
}
