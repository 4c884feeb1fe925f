/*
 * Carries one network event's URIs, the scene tags for each URI, an optional throwable and flags
 * that choose info, stack or frequency-based stack collection, alongside the shared base event.
 */
package app.network

import android.net.Uri
import privacy2.BaseEvent
import kotlin.jvm.Transient

data class NetworkStackEvent(
    override var baseEvent: BaseEvent = BaseEvent(),
    var uris: MutableList<Uri> = mutableListOf(),
    var uriScenes: MutableMap<Uri, MutableSet<String>> = mutableMapOf(),
    var throwable: Throwable? = null,
    var isCollectInfo: Boolean = false,
    var isCollectStack: Boolean = false,
    var isFrequencyCollectStack: Boolean = false,
    @Transient
    var uniquePairKey: Any? = null
) : NetworkEvent {
    /**
     * Leaves out throwable and uniquePairKey, and prints only the hook id from the base event's
     * invoke context rather than the whole base event.
     */
    override fun toString(): String = "NetworkStackEvent(id=${baseEvent.invokeContext.hookId}, isReport=${baseEvent.isReport}, reportParams=${baseEvent.reportParams}, uris=$uris, uriScenes=$uriScenes, isCollectInfo=$isCollectInfo, isCollectStack=$isCollectStack, isFrequencyCollectStack=$isFrequencyCollectStack)"
}
