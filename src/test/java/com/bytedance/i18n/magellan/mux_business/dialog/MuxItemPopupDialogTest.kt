/*
 * Shows a popup over the activity's content frame, then closes and reopens it while the close fade
 * is still running. After each step the main looper is idled for a second so that posted work and
 * animations finish.
 */
package com.bytedance.i18n.magellan.mux_business.dialog

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.selralin.seller.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MuxItemPopupDialogTest {
    @Test
    fun openingAgainWhileTheCloseFadeRunsKeepsThePopupShown() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val content = activity.findViewById<FrameLayout>(android.R.id.content)!!
        val popup = MuxItemPopupDialog(activity, layoutRes = R.layout.mux_item_pop_layout)
        popup.show(View(activity), wrapSelectedView = false, offsetY = 0f)
        popup.open()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // While the popup is shown, its view is the content frame's only child.
        assertEquals(1, content.childCount)

        // Closed, and opened again before its 200ms fade-out ends.
        popup.dismiss()
        popup.open()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(1, content.childCount)
        // The reopen wins over the closing fade: the view is not removed and ends up visible.
        assertEquals(View.VISIBLE, content.getChildAt(0).visibility)
    }
}
