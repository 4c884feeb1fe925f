/*
 * Debounced click handler that, when the cell button's link is non-empty, logs a click named after
 * the button with that link as target_route and opens the link.
 */
package dynamiclist.cell

import android.view.View
import analytics.events.TrackUtils
import app.cell.SetUpTaskCellVOV5
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.router.SmartRouter

class RouteClickListener(
    delayInterval: Long,
    private val cell: SetUpTaskCellVOV5,
    private val host: SetUpTaskCellView2,
) : DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(view: View?) {
        if (view == null) {
            return
        }
        // cell.button must be non-null here, or the !! throws a NullPointerException. The link
        // itself is treated as non-null, unlike in ButtonClickListener.
        if (cell.button!!.link.isNotEmpty()) {
            TrackUtils.trackClick(host = host, clickFor = cell.button!!.name, block = RouteTrackParamsFiller(cell))
            SmartRouter.buildRoute(host.context, cell.button!!.link).open()
        }
    }
}
