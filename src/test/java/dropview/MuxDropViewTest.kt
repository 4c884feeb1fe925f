package dropview

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.core.view.children
import com.bytedance.i18n.android.magellan.mux.badge.MuxAlertBadge
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxDropViewItemLayoutBinding
import com.selralin.seller.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tablayout.TabListener

/** The drop-down tab list opens over its cover layout with a row per item, and a chosen row is reported and closes it. */
@RunWith(RobolectricTestRunner::class)
class MuxDropViewTest {

    @Test
    fun theClickViewOpensTheListWhoseChosenRowIsReported() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val context = ContextThemeWrapper(activity, R.style.MuxTheme_App_Light)
        val cover = FrameLayout(context)
        val switch = View(context)
        activity.setContentView(FrameLayout(context).apply { addView(switch); addView(cover) })
        val events = mutableListOf<String>()
        val dropView = MuxDropView(context)
        dropView.setup(cover, View(context), switch, false, object : TabListener {
            override fun onTabSelected(position: Int, tabName: String) { events += "selected $position $tabName" }
            override fun onTabCleared() { events += "opened" }
            override fun onPositionChanged(position: Int) { events += "left $position" }
        })
        dropView.setData(listOf(DropViewItem("Current"), DropViewItem("Unread", unreadCount = 3)))

        switch.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("opened"), events)
        val panel = cover.getChildAt(0)
        assertEquals(View.VISIBLE, panel.visibility)
        // The container's first child is not a row (the drop-down skips it).
        val rows = panel.findViewById<android.widget.LinearLayout>(R.id.bottom_container)!!.children.drop(1)
            .map { MuxDropViewItemLayoutBinding.bind(it) }.filter { it.root.visibility == View.VISIBLE && it.subtitleView.text.isNotEmpty() }.toList()
        assertEquals(listOf("Current", "Unread"), rows.map { it.subtitleView.text.toString() })
        // The first row is the selected one; the second shows its unread count.
        assertEquals(View.VISIBLE, rows[0].iconView.visibility)
        assertEquals(View.GONE, rows[1].iconView.visibility)
        assertEquals(View.VISIBLE, rows[1].alertBadge.visibility)
        assertEquals(3, (rows[1].alertBadge as MuxAlertBadge).count)

        // The user taps the row's shown text: the tap goes from the text up to the row, its clickable parent.
        tap(rows[1].subtitleView)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

        assertEquals(listOf("opened", "left 0", "selected 1 Unread"), events)
        assertEquals(1, dropView.selectPosition)
        assertEquals(View.GONE, panel.visibility)
    }

    /** A tap on [view] as a touch goes: from the touched view up to the first parent that takes clicks, which handles it. */
    private fun tap(view: View) {
        var target = view
        while (!target.isClickable) target = target.parent as View
        assertTrue(target.performClick())
    }
}
