package a21

import com.alvabex.lib.track.TrackParams
import trackcore.ChainType

/**
 * A track node of its own for what sits in no page (a route's popup or sheet): the params it holds
 * go into every event sent from it.
 */
class AuthHttpClient : ChainType {
    private val params = TrackParams()

    fun trackParams(): TrackParams = params

    override fun applyParams(params: TrackParams) {
        params.merge(this.params)
    }
}
