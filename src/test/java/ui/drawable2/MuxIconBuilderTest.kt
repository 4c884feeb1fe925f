package ui.drawable2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.bytedance.i18n.magellan.infra.mux.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MuxIconBuilderTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun builtIconHasTheAskedSizeAndTintAndSitsCentred() {
        val icon = muxIcon {
            iconRes = R.drawable.back
            width = 20
            height = 20
            tintColor = Color.BLUE
        }.toDrawable(context)
        assertEquals(20, icon.intrinsicWidth)
        assertEquals(20, icon.intrinsicHeight)

        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
        icon.setBounds(0, 0, 40, 40)
        icon.draw(Canvas(bitmap))
        // The 20px icon is centred in the 40px bounds (10..30) and drawn in the tint colour.
        assertEquals(Color.BLUE, bitmap.getPixel(20, 20))
        assertEquals(Color.BLUE, bitmap.getPixel(10, 29))
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(5, 5))
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(35, 20))
    }
}
