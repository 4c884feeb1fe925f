package com.bytedance.mux.extension.player.view

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.mux.extension.player.utils.PlayerFullScreenUtil

/** The player's exit icon: a click (at most one per interval) takes the player out of full screen. */
class ThrottledClickListener(
    thresholdMillis: Long,
    private val listener: PlayerFullScreenUtil.FullScreenListener
) : DebouncedClickListener(thresholdMillis) {
    override fun onDebouncedClick(v: View?) {
        PlayerFullScreenUtil.exitFullScreen(listener)
    }
}
