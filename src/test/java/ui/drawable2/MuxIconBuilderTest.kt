/*
 * Builds an icon with the muxIcon builder and checks that its drawable takes the given width,
 * height and tint. It also checks that a MuxIconView given the same builder measures to that size
 * when its parent sets no limits.
 */
package ui.drawable2

import android.graphics.Color
import android.view.View
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.magellan.infra.mux.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MuxIconBuilderTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun builtIconHasTheAskedSizeAndTintAndSizesItsView() {
        val builder = muxIcon {
            iconRes = R.drawable.back
            width = 20
            height = 20
            tintColor = Color.BLUE
        }
        val icon = builder.toDrawable(context)
        assertEquals(20, icon.intrinsicWidth)
        assertEquals(20, icon.intrinsicHeight)
        assertEquals(Color.BLUE, icon.tintColor)

        // An icon view shows the builder's icon at the asked size.
        val view = MuxIconView(context)
        view.setMuxIcon(builder)
        // UNSPECIFIED lets the view choose its own size, so the 20 by 20 result can only come from
        // the builder.
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(unspecified, unspecified)
        assertEquals(20, view.measuredWidth)
        assertEquals(20, view.measuredHeight)
    }
}
