/*
 * When run, it pushes LoadState.End for the given direction to the loader's channel, marking that
 * side as finished.
 */
package com.bytedance.ies.powerlist.page

import app.powerlist.LoadState
import app.powerlist.PageDirection

internal class EndRunnable(private val loader: PowerPageLoader, private val direction: PageDirection) : Runnable {
    override fun run() {
        loader.channel.updateLoadState(LoadState.End, direction)
    }
}
