/*
 * Debounced click handler that SetUpTaskCellView attaches to the second action button in the
 * PRIMARY_TEXT style. It reports a click named after the button (empty when unnamed) and routes to
 * the button link, but only when that link is non-empty.
 */
package dynamiclist.cell

import android.view.View
import analytics.events.onButtonClickEvent
import app.cell.SetUpTaskCellVOV4
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.router.SmartRouter

internal class SecondActionClickListener(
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
