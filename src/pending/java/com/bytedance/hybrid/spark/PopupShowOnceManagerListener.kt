/*
 * Shows a popup through the given FragmentManager, under the given tag, on whichever page-load
 * callback arrives first; failure and finish are handled identically.
 */
package com.bytedance.hybrid.spark

import androidx.fragment.app.FragmentManager
import com.bytedance.hybrid.spark.page.SparkPopup
import com.bytedance.lynx.hybrid.param.PageLoadListener
import hybridkit.HybridKitError
import hybridkit.KitView

class PopupShowOnceManagerListener internal constructor(
    private val popup: SparkPopup,
    private val manager: FragmentManager,
    private val tag: String
) : PageLoadListener {
    /**
     * Set after the first callback even if the popup was already showing, so later callbacks
     * return at once.
     */
    private var shown = false

    override fun onLoadFailed(
        view: KitView,
        url: String,
        hybridKitError: HybridKitError
    ) {
        if (shown) return
        if (!popup.isShowing()) {
            popup.show(manager, tag)
        }
        shown = true
    }

    override fun onLoadFinished(view: KitView) {
        if (shown) return
        if (!popup.isShowing()) {
            popup.show(manager, tag)
        }
        shown = true
    }
}
