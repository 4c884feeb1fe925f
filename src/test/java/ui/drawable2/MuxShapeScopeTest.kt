/*
 * Checks that CORNER_BOTTOM_START with radius 8 rounds only one corner, the bottom-left, of the
 * GradientDrawable that muxShape creates.
 */
package ui.drawable2

import android.graphics.drawable.GradientDrawable
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MuxShapeScopeTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aShapeRoundedOnlyAtItsBottomStartRoundsTheBottomLeftCorner() {
        val shape = muxShape {
            setCornerRadius(8f)
            setCornerType(MuxShapeScope.CORNER_BOTTOM_START)
        }.createDrawable(context) as GradientDrawable
        // The drawable lists its corners top-left, top-right, bottom-right, bottom-left.
        assertArrayEquals(floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 8f, 8f), shape.cornerRadii, 0f)
    }
}
