/*
 * Checks FlowLayout's binding and wrapping. bindItemViews makes one view per item and binds the
 * items in order. Measured with at most 100 px of width, 40 px items fit two to a row, so the
 * third wraps.
 */
package com.bytedance.i18n.android.magellan.mux.widget

import android.view.View
import android.view.View.MeasureSpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FlowLayoutTest {
    @Test
    fun itemsThatDontFitTheRowMoveToTheNextRow() {
        val context = RuntimeEnvironment.getApplication()
        val layout = FlowLayout(context)
        val bound = mutableListOf<String>()
        // The factory makes a plain View for each item, and the binder sets its size and records
        // the item's order.
        layout.bindItemViews(listOf("a", "b", "c"), { View(context) }) { view, item, _ ->
            // Each item is 40 px wide and 10 px tall.
            view.layoutParams = view.layoutParams.apply { width = 40; height = 10 }
            bound += item
        }
        layout.measure(
            MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)

        assertEquals(listOf("a", "b", "c"), bound)
        // 40 + 40 = 80 fits in 100 but a third item would need 120, so the widest row, 80, is the
        // measured width rather than the 100 limit.
        assertEquals(80, layout.measuredWidth)
        // Two rows of 10 px give 20.
        assertEquals(20, layout.measuredHeight)
        // The third item starts the second row at left 0 and top 10.
        assertEquals(listOf(0, 40, 0), (0 until 3).map { layout.getChildAt(it).left })
        assertEquals(listOf(0, 0, 10), (0 until 3).map { layout.getChildAt(it).top })
    }
}
