/*
 * Tracking block that adds the button's link as "target_route" to a click's tracking parameters.
 */
package dynamiclist.cell

import com.alvabex.lib.track.TrackParams
import common.Button

class ButtonTrackParamsFiller(
    private val button: Button
) : (TrackParams) -> Unit {
    override fun invoke(trackParams: TrackParams) {
        trackParams.put(Pair("target_route", button.link))
    }
}
