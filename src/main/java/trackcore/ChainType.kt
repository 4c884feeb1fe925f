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

    /** Adds [params] to this node's own; a node that writes its params applies them before its own. */
    fun mergeTrackParams(params: TrackParams) = TrackNodeUtils.mergeNodeParams(this, params)
}
