package tracking

import android.view.View
import analytics.events.TrackUtils
import com.alvabex.lib.track.TrackParams
import trackcore.ChainType

/** A track node that writes its own [trackParams] into the events sent under it. */
class SimpleTrackNode : ChainType {
    val trackParams = TrackParams()

    override fun applyParams(params: TrackParams) {
        params.merge(trackParams)
    }
}

/** Makes [node] the track node of this view: events sent from the view or its children take its params. */
fun View.setTrackNode(node: ChainType) = TrackUtils.bindTrackNode(this, node)
