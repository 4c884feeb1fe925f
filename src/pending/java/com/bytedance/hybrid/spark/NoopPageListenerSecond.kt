/*
 * Implements PageLoadListener with handlers that do nothing, so both failed and finished page
 * loads are ignored.
 */
package com.bytedance.hybrid.spark

import com.bytedance.lynx.hybrid.param.PageLoadListener
import hybridkit.HybridKitError
import hybridkit.KitView

class NoopPageListenerSecond internal constructor() : PageLoadListener {
    override fun onLoadFailed(
        view: KitView,
        url: String,
        hybridKitError: HybridKitError
    ) {
        // ignore
    }

    override fun onLoadFinished(view: KitView) {
        // ignore
    }
}
