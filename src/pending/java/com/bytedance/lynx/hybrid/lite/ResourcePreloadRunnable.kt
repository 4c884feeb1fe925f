/*
 * Loads a preloaded resource's bytes into the view. It then reports that the resource was used,
 * tagged with its resource id and the view's container id and bid.
 */
package com.bytedance.lynx.hybrid.lite

import monitor.LynxErrorReporter

internal class ResourcePreloadRunnable(private val view: LiteWelveFenView, private val bytes: ByteArray?, private val url: String?, private val resourceId: String?) : Runnable {
    override fun run() {
        view.loadTemplateWithData(bytes, url)
        LynxErrorReporter.report(
                category = "container_resource_preload", subCategory = "use", title = resourceId, containerID = view.hybridContext.containerId, bid = view.hybridContext.bid
        )
    }
}
