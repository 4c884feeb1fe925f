/*
 * Checks that MultiTouchDelegate offers one touch to every ViewTouchDelegate whose area holds it,
 * not only the first. A down at (150, 150) lies in both first's area and second's, and second,
 * added later, must still receive it.
 */
package com.bytedance.i18n.android.magellan.mux.tools

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MultiTouchDelegateTest {

    @Test
    fun aTouchTakenByOneAreaStillReachesALaterAreaThatHoldsIt() {
        val context = RuntimeEnvironment.getApplication()
        val first = View(context)
        val second = View(context)
        var secondTouched = false
        // second's listener records the touch and returns true to consume it; first has no
        // listener.
        second.setOnTouchListener { _, _ -> secondTouched = true; true }
        val delegate = MultiTouchDelegate(FrameLayout(context))
        delegate.addDelegate(ViewTouchDelegate(Rect(0, 0, 200, 200), first))
        delegate.addDelegate(ViewTouchDelegate(Rect(100, 100, 200, 200), second))

        // The down event is at x 150, y 150, with times and meta state 0.
        delegate.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150f, 150f, 0))

        assertTrue(secondTouched)
    }
}
