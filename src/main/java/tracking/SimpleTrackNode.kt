package tracking

import android.view.View
import com.alvabex.lib.track.TrackParams
import trackcore.ChainType
import trackcore.TrackNodeUtils

/** A tracking node that writes its own [trackParams] into each event that passes through it. */
class SimpleTrackNode : ChainType {
    val trackParams: TrackParams = TrackParams()

    override fun applyParams(params: TrackParams) {
        params.merge(trackParams)
    }
}

/** Makes [node] the tracking node of this view, for the events of the view and its children. */
fun View.setTrackNode(node: ChainType?) = TrackNodeUtils.setTrackNode(this, node)
