/*
 * Checks only that PlaceholderDrawable can draw at 1 by 1 bounds into a 1 by 1 bitmap without
 * throwing. It asserts nothing about what is drawn.
 */
package ui.placeholder

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlaceholderDrawableTest {
    @Test
    fun aPlaceholderTooSmallForAnyIconDrawsWithoutFailing() {
        val placeholder = PlaceholderDrawable(RuntimeEnvironment.getApplication())
        placeholder.setBounds(0, 0, 1, 1)

        placeholder.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
    }
}
