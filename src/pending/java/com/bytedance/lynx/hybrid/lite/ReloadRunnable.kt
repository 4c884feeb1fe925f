/*
 * When run, it only asks the view to show its debug label.
 */
package com.bytedance.lynx.hybrid.lite

internal class ReloadRunnable(private val view: LiteWelveFenView) : Runnable {
    override fun run() {
        view.showDebugLabel()
    }
}
