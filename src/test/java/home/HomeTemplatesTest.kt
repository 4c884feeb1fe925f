/*
 * Checks the home template built with no other template given: the builder returns a string made
 * of a "template:" prefix and a JSON body, and the test walks its sections, cells and cell items
 * to read the English titles.
 */
package home

import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeTemplatesTest {
    @Test
    fun fallbackHomeShowsTheLocalizedSectionTitles() {
        // The application singleton is set before building, so the builder runs against the test's
        // Robolectric application.
        BaseApplication.instance = RuntimeEnvironment.getApplication()
        val template = HomeTemplates.buildHomeTemplate()
        assertTrue(template.startsWith("template:"))
        val sections = JSONObject(template.substringAfter("template:")).getJSONArray("sections")
        val orders = sections.getJSONObject(0).getJSONArray("cells")
        assertEquals("Orders", orders.getJSONObject(0).getJSONArray("cell_items").getJSONObject(0).getString("title"))
        val counters = orders.getJSONObject(1).getJSONArray("cell_items")
        assertEquals("Today's orders", counters.getJSONObject(0).getString("subtitle"))
        // The counter item's title holds the "--" placeholder, while its subtitle carries the
        // label; section 1 is not checked.
        assertEquals("--", counters.getJSONObject(0).getString("title"))
        val income = sections.getJSONObject(2).getJSONArray("cells").getJSONObject(0)
        assertEquals("Income", income.getJSONArray("cell_items").getJSONObject(0).getString("title"))
    }
}
