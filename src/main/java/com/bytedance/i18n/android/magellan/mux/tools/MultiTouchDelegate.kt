package com.bytedance.i18n.android.magellan.mux.tools

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View

/**
 * The base delegate gets an empty Rect, so hits are decided only by the delegates in the list.
 */
class MultiTouchDelegate(view: View) : TouchDelegate(Rect(), view) {
    private val delegates = mutableListOf<ViewTouchDelegate>()

    /** 添加touch delegate */
    fun addDelegate(delegate: ViewTouchDelegate) {
        delegates.add(delegate)
    }

    /** 移除touch delegate */
    fun removeDelegate(view: View) {
        // Matches by view equality, so every delegate added for that view is dropped.
        delegates.removeAll { it.view == view }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var handled = false
        val eventX = event.x
        val eventY = event.y
        for (delegate in delegates) {
            // 遍历所有touch delegate分发事件
            // A delegate that takes the event moves it onto its view, so each one is given the
            // original location.
            event.setLocation(eventX, eventY)
            // The delegate is called before the or, so every delegate sees the event even after
            // one has handled it.
            handled = delegate.onTouchEvent(event) || handled
        }
        return handled
    }
}
