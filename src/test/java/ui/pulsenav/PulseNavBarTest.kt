/*
 * Checks PulseNavBar's actions. The center title and the start and end text actions must show as
 * TextViews, and a click must run only an enabled action. Replacing the actions with a title that
 * has no icon must drop the earlier title's listener and make it no longer clickable.
 */
package ui.pulsenav

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.magellan.infra.mux.R
import navaction.CenterNavAction
import navaction.NavActionListener
import navaction.TextNavAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PulseNavBarTest {
    /**
     * Collects every TextView in the tree, depth first and in child order.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theBarShowsItsTitleAndRunsAnEnabledActionOnly() {
        val bar = PulseNavBar(RuntimeEnvironment.getApplication())
        var saved = 0
        bar.setNavActions(
            PulseNavBar.NavActions()
                .setCenterAction(CenterNavAction().setTitle("Customer note"))
                .addEndActions(TextNavAction().apply { text = "Save" }.setOnClick { saved++ })
                .addStartActions(TextNavAction().apply { text = "Clear"; isEnabled = false })
        )

        // associateBy keeps the last view for each text, and the filter below ignores TextViews
        // that show nothing.
        val shown = texts(bar).associateBy { it.text.toString() }
        assertEquals(setOf("Customer note", "Save", "Clear"), shown.keys.filter { it.isNotEmpty() }.toSet())
        shown.getValue("Save").performClick()
        assertEquals(1, saved)
        // The disabled action gets no click listener at all, not just one that does nothing.
        assertFalse(shown.getValue("Clear").hasOnClickListeners())
    }

    @Test
    fun aTitleWithoutIconNoLongerRunsTheActionOfAnEarlierTitle() {
        val bar = PulseNavBar(RuntimeEnvironment.getApplication())
        var opened = 0
        bar.setNavActions(
            PulseNavBar.NavActions().setCenterAction(
                CenterNavAction().setTitle("Shop A").apply {
                    iconRes = R.drawable.back
                    listener = NavActionListener { opened++ }
                }
            )
        )
        // The second setNavActions replaces the first, and its title must not keep the listener
        // that came with the earlier icon.
        bar.setNavActions(PulseNavBar.NavActions().setCenterAction(CenterNavAction().setTitle("Shop B")))

        val title = texts(bar).single { it.text.toString() == "Shop B" }
        title.performClick()
        assertEquals(0, opened)
        assertFalse(title.isClickable)
    }
}
