/*
 * Debounced click handler for a task card: when the clicked view is non-null, it reports a "cta"
 * click on that view, then builds and opens the action route with the card's context.
 */
package growth.cell

import analytics.events.TrackUtils
import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.router.SmartRouter

/**
 * 这个类做的事情比较单一，就是记录track和跳转页面
 */
class TaskCtaClickListener(
    delayInterval: Long,
    private val cell: TaskCell2,
    private val action: String,
) : DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            TrackUtils.trackClick(v, "cta")
            SmartRouter.buildRoute(cell.context, action).open()
        }
    }
}
