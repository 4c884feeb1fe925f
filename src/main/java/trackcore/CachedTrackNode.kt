package trackcore

import com.alvabex.lib.track.TrackParams

/** A snapshot of a chain's params, taken when the chain was registered; it no longer changes. */
class CachedTrackNode(
    val id: String,
    private val snapshot: TrackParams,
    override val referrerNode: CachedTrackNode?,
) : ChainType {

    var trackThreadId: String? = null

    var pageChainLog: String? = null

    /** Merged, so params already set on the event are kept. */
    override fun applyParams(params: TrackParams) {
        params.merge(snapshot)
    }

    fun getDISplayName(): String = "CachedTrackNode($id) $snapshot"
}
