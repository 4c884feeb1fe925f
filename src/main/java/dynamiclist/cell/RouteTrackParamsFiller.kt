/*
 * Tracking block that adds the cell button's link as "target_route". The button must be non-null
 * when the block is invoked.
 */
package dynamiclist.cell

import app.cell.SetUpTaskCellVOV5
import com.alvabex.lib.track.TrackParams

class RouteTrackParamsFiller(
    private val cell: SetUpTaskCellVOV5
) : (TrackParams) -> Unit {
    override fun invoke(trackParams: TrackParams) {
        trackParams.put("target_route", cell.button!!.link)
    }
}
