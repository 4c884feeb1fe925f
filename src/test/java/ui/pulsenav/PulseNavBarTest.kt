package ui.pulsenav

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import navaction.CenterNavAction
import navaction.TextNavAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PulseNavBarTest {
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

        val shown = texts(bar).associateBy { it.text.toString() }
        assertEquals(setOf("Customer note", "Save", "Clear"), shown.keys.filter { it.isNotEmpty() }.toSet())
        shown.getValue("Save").performClick()
        assertEquals(1, saved)
        assertFalse(shown.getValue("Clear").hasOnClickListeners())
    }
}
