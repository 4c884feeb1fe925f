/*
 * Handles a debounced click on the first action button of a set-up task cell. When the button link
 * is non-empty, it reports a button click with the button's name, or an empty name when there is
 * none. It then opens the link through the router from the cell view's context.
 */
package dynamiclist.cell

import android.view.View
import analytics.events.onButtonClickEvent
import app.cell.SetUpTaskCellVOV4
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.router.SmartRouter

internal class FirstActionClickListener(
    interval: Long,
    private val data: SetUpTaskCellVOV4,
    private val cellView: SetUpTaskCellView,
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        // A null clicked view does nothing.
        v?.let {
            if (data.button!!.link.isNotEmpty()) {
                cellView.onButtonClickEvent(
                    data.button!!.name ?: "",
                )
                SmartRouter.buildRoute(cellView.context, data.button!!.link)
                    .open()
            }
        }
    }
}
