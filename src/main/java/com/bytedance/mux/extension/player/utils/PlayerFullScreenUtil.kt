package com.bytedance.mux.extension.player.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import player.PlayerOrientation
import java.util.WeakHashMap

/**
 * Full screen for a player view: the view moves from its place in the page into a container that
 * fills the screen (turned sideways for a wide video), and back.
 */
object PlayerFullScreenUtil {

    /** A player view told how it is shown after each move. */
    interface FullScreenListener {
        fun onOrientationChanged(currentOrientation: PlayerOrientation)
    }

    /** Where a view in full screen came from, and the screen orientation before it. */
    private class Placement(
        val parent: ViewGroup,
        val index: Int,
        val params: ViewGroup.LayoutParams,
        val requestedOrientation: Int?
    )

    private val placements = WeakHashMap<View, Placement>()

    /**
     * Moves [playerView] into [container] (a vertical video upright, else sideways), or back to its
     * place when it is already in full screen. Without a container or a parent nothing moves.
     */
    fun <T> switchFullScreen(isVerticalScreen: Boolean, container: ViewGroup?, playerView: T)
        where T : View, T : FullScreenListener {
        if (placements.containsKey(playerView)) {
            exitFullScreen(playerView)
            return
        }
        val parent = playerView.parent as? ViewGroup ?: return
        container ?: return
        val activity = playerView.context.findActivity()
        placements[playerView] = Placement(
            parent, parent.indexOfChild(playerView), playerView.layoutParams, activity?.requestedOrientation
        )
        parent.removeView(playerView)
        container.addView(
            playerView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        if (!isVerticalScreen) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        playerView.onOrientationChanged(
            if (isVerticalScreen) PlayerOrientation.PORTRAIT else PlayerOrientation.HORIZONTAL
        )
    }

    /** Puts a player view in full screen back in its place; one that is not in full screen stays. */
    fun exitFullScreen(listener: FullScreenListener) {
        val view = listener as? View ?: return
        val placement = placements.remove(view) ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        placement.parent.addView(view, placement.index, placement.params)
        placement.requestedOrientation?.let { view.context.findActivity()?.requestedOrientation = it }
        listener.onOrientationChanged(PlayerOrientation.PREVIEW)
    }

    private fun Context.findActivity(): Activity? {
        var current: Context? = this
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }
}
