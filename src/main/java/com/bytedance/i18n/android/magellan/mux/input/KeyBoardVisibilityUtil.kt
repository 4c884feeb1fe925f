/*
 * Detects soft keyboard show and hide by comparing, on each global layout, the root view height
 * with the height of the window's visible display frame. Construction optionally sets the soft
 * input mode and registers this object as both lifecycle observer and layout listener; ON_DESTROY
 * removes the layout listener. Only a change from the last known state is reported, as (visible,
 * visible frame bottom), and only while the lifecycle is RESUMED.
 */
package com.bytedance.i18n.android.magellan.mux.input

import android.annotation.SuppressLint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.Window
import androidx.annotation.RequiresApi
import androidx.core.app.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

@SuppressLint("RestrictedApi")
class KeyBoardVisibilityUtil(
    private val lifecycle: Lifecycle,
    private val window: Window,
    private val parentView: View,
    softInputMode: Int?,
    private val listener: (Boolean, Int) -> Unit
) : LifecycleObserver, OnGlobalLayoutListener {
    private var keyboardVisible = false
    private val KEYBOARD_BASE_HEIGHT = 100
    private val KEYBOARD_THRESHOLD = 100 + 48
    private val visibleFrame = Rect()

    constructor(
        activity: ComponentActivity,
        softInputMode: Int?,
        listener: (Boolean, Int) -> Unit
    ) : this(
        lifecycle = activity.lifecycle,
        window = activity.window,
        parentView = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0),
        softInputMode,
        listener = listener
    )

    fun unregisterLayoutListener() =
        parentView.viewTreeObserver.removeOnGlobalLayoutListener(this)

    init {
        softInputMode?.let {
            window.setSoftInputMode(it)
        }
        lifecycle.addObserver(this)
        parentView.viewTreeObserver
            .addOnGlobalLayoutListener(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @RequiresApi(16)
    fun onDestroy() {
        unregisterLayoutListener()
    }

    override fun onGlobalLayout() {
        val thresholdSizePixel =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                KEYBOARD_THRESHOLD.toFloat(),
                parentView.resources.displayMetrics
            )
                .toInt()
        parentView.getWindowVisibleDisplayFrame(visibleFrame)
        val screenHeight: Int =
            parentView.rootView.height
        // Height of the root view minus the height of the visible display frame.
        val heightDiff = screenHeight - (visibleFrame.bottom - visibleFrame.top)
        // Example: the 148dp threshold at density 2 is 296px; a root height of 2400 with a visible
        // frame of 0..1500 gives 900, so the keyboard counts as visible.
        val isVisible = heightDiff >= thresholdSizePixel
        // If keyboard visibility not changed, do nothing.
        if (isVisible == keyboardVisible) return
        // Update current keyboard visibility flag
        keyboardVisible = isVisible
        // A change seen while not resumed still updates keyboardVisible, so it is never reported
        // later.
        if (lifecycle.currentState == Lifecycle.State.RESUMED) listener.invoke(
            isVisible,
            visibleFrame.bottom
        )
    }

    companion object
}
