/*
 * Debounced click handler for a task cell button. If the button has a link, it logs a click named
 * after the button with the link as target_route, then opens the link through the router.
 */
package dynamiclist.cell

import android.view.View
import analytics.events.TrackUtils
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.router.SmartRouter
import common.Button

class ButtonClickListener(
    delayInterval: Long,
    private val button: Button,
    private val host: SetUpTaskCellView2,
) : DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(view: View?) {
        if (view == null) {
            return
        }
        // A null or empty link does nothing at all: there is no tracking and no navigation.
        if (button.link.isNullOrEmpty().not()) {
            TrackUtils.trackClick(host = host, clickFor = button.name, block = ButtonTrackParamsFiller(button))
            SmartRouter.buildRoute(host.context, button.link).open()
        }
    }
}
