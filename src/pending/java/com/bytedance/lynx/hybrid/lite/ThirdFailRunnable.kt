/*
 * When run, sets the view's load status to FAIL.
 */
package com.bytedance.lynx.hybrid.lite

import status.LoadStatus

internal class ThirdFailRunnable(private val view: LiteWelveFenView) : Runnable {
    override fun run() {
        view.setStatusOf(LoadStatus.State.FAIL)
    }
}
