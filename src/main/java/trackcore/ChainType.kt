package trackcore

import com.alvabex.lib.track.TrackParams

/**
 * A node in a tracking chain (page, module, cell): it writes its own params into an event and
 * hands on to its [parent]; [referrerNode] is the node the user came from.
 */
interface ChainType {
    val parent: ChainType?
        get() = null

    val referrerNode: ChainType?
        get() = null

    fun applyParams(params: TrackParams)
}
