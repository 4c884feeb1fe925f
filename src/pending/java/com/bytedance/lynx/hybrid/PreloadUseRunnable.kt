/*
 * Runnable that renders preloaded bytes into the view under a key, then reports a preload use
 * event tagged with the view's container id, its bid and the source.
 */
package com.bytedance.lynx.hybrid

import reporter.LynxErrorReporter

class PreloadUseRunnable(
    private val view: WelveFenView,
    private val bytes: ByteArray,
    private val key: String,
    private val source: String
) : Runnable {

    override fun run() {
        view.renderBytes(bytes, key)
        LynxErrorReporter.report(
            view.hybridContext.containerId,
            "container_resource_preload",
            "use",
            bid = view.hybridContext.bid,
            accessKey = source
        )
    }
}
