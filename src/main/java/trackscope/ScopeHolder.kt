package trackscope

import com.alvabex.lib.track.TrackParams

/**
 * A tracked piece of a page that is no chain node of its own (an assem): it adds its params to an
 * event and names the node that it hangs under.
 */
interface ScopeHolder {
    fun applyTrackParams(trackParams: TrackParams) {}

    fun getParentScope(): trackcore.ScopeHolder?
}
