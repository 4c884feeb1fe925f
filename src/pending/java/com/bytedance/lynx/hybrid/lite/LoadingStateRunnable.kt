/*
 * When run, sets the view's load status to LOADING.
 */
package com.bytedance.lynx.hybrid.lite

import status.LoadStatus

internal class LoadingStateRunnable(private val view: LiteWelveFenView) : Runnable {
    override fun run() {
        view.setStatusOf(LoadStatus.State.LOADING)
    }
}
