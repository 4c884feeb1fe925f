package mt

import com.alvabex.lib.track.TrackParams
import trackcore.ChainType

/**
 * A cell, assem or fragment that is a node of the tracking chain: pages it opens take it as their
 * previous page node, and its events take the params it fills.
 */
interface AssemTrackingHost : ChainType {
    fun fillTrackParams(params: TrackParams) {
    }

    override fun applyParams(params: TrackParams) = fillTrackParams(params)
}
