package app.track

import com.alvabex.lib.track.TrackParams
import trackcore.AlbeDorNode
import trackcore.TrackNodeUtils

/**
 * A page that takes part in tracking: it writes its params in [fillTrackParams], and as a page node
 * of the chain they fill only the keys an event (or a node below it) has not set.
 */
interface TrackableBase : AlbeDorNode {

    fun fillTrackParams(params: TrackParams) {
    }

    override fun applyParams(params: TrackParams) {
        params.merge(TrackNodeUtils.getMergedParams(this))
        val own = TrackParams()
        fillTrackParams(own)
        params.merge(own)
    }
}
