/*
 * Shows a popup through the activity's supportFragmentManager, under the given tag, on whichever
 * page-load callback arrives first, failure or finish; both handlers share the same logic.
 */
package com.bytedance.hybrid.spark

import androidx.fragment.app.FragmentActivity
import com.bytedance.hybrid.spark.page.SparkPopup
import com.bytedance.lynx.hybrid.param.PageLoadListener
import hybridkit.HybridKitError
import hybridkit.KitView

class PopupShowOnceActivityListener internal constructor(
    private val popup: SparkPopup,
    private val activity: FragmentActivity,
    private val tag: String
) : PageLoadListener {
    /**
     * Set after the first callback even when the popup was already showing, so no later callback
     * can show it.
     */
    private var shown = false

    override fun onLoadFailed(
        view: KitView,
        url: String,
        hybridKitError: HybridKitError
    ) {
        if (shown) return
        if (!popup.isShowing()) {
            popup.show(activity.supportFragmentManager, tag)
        }
        shown = true
    }

    override fun onLoadFinished(view: KitView) {
        if (shown) return
        if (!popup.isShowing()) {
            popup.show(activity.supportFragmentManager, tag)
        }
        shown = true
    }
}
