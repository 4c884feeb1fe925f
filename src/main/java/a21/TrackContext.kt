package a21

import com.alvabex.lib.track.TrackParams
import trackcore.ChainType

/** A track node of its own (a popup's), not tied to a view: events sent from it carry its params. */
class TrackContext : ChainType {
    private val params = TrackParams()

    fun updateParams(block: TrackParams.() -> Unit): TrackContext = apply { params.block() }

    override fun applyParams(params: TrackParams) {
        params.merge(this.params)
    }
}
