/*
 * Decides whether a network event's call site is in a configured set. The set is read from
 * settings once, on first use, and is empty when settings are missing.
 */
package network.support

import com.bytedance.helios.network.NetworkComponent
import app.network.NetworkEvent

object EventFilter {
    private val allowedValues: Set<String> by lazy {
        NetworkComponent.getSettings()?.networkConfig?.thirdPartySDKCallSite ?: emptySet()
    }

    fun isAllowedEvent(event: NetworkEvent): Boolean {
        val extraInfo = event.baseEvent.invokeContext.extraInfo
        return allowedValues.contains(extraInfo?.callSite)
    }
}
