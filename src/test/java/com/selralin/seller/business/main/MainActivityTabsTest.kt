/*
 * Drives MainActivity under Robolectric, reading its TabLayout through ViewIds.tab_layout and the
 * selected tab's tag. One test opens the screen with a tab and inner props in the intent, checks
 * the tab's page arguments, then switches with openTab. The other reaches MainTabService through
 * ServiceRegistry to show a count on the im tab, then checks the badge and selectedTabFlow. Each
 * step is followed by idleMainLooper so posted UI work lands before the assertions.
 */
package com.selralin.seller.business.main

import android.content.Intent
import app.registry.ServiceRegistry
import app.resources.ViewIds
import badge.BadgeType
import com.bytedance.i18n.android.magellan.mux.badge.MuxAlertBadge
import com.google.android.material.tabs.TabLayout
import main.tab.MainTabService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The main screen opened on the tab its intent names (as IMainService passes main_activity_tab), with that tab's props; openTab switches tabs. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTabsTest {
    @Test
    fun theMainScreenOpensOnTheTabItsIntentNamesAndOpenTabSwitches() {
        val app = RuntimeEnvironment.getApplication()
        // The props "from=push&id=7" are asserted below to reach the tab's page as the arguments
        // from = "push" and id = "7".
        val intent = Intent(app, MainActivity::class.java).putExtra("tab", "talnezo_orders").putExtra("_INNER_PROPS_", "from=push&id=7")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val tabs = main.findViewById<TabLayout>(ViewIds.tab_layout)!!

        assertEquals("talnezo_orders", tabs.getTabAt(tabs.selectedTabPosition)!!.tag)
        // The tab's page is a child of MainFragment found by tag "f" plus the selected position;
        // position 2, for example, gives "f2".
        val page = main.supportFragmentManager.findFragmentByTag(MainFragment.getTag())!!.childFragmentManager.findFragmentByTag("f${tabs.selectedTabPosition}")!!
        assertEquals("push", page.requireArguments().getString("from"))
        assertEquals("7", page.requireArguments().getString("id"))

        main.openTab("talnezo_products")
        ShadowLooper.idleMainLooper()
        assertEquals("talnezo_products", tabs.getTabAt(tabs.selectedTabPosition)!!.tag)
    }

    @Test
    fun anImCountShownThroughTheMainTabServiceBadgesTheImTabAndTheServiceTellsTheSelectedTab() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        ShadowLooper.idleMainLooper()
        // The service comes from ServiceRegistry, not from this activity, so any count it holds is
        // cleared in the finally block.
        val service = ServiceRegistry.first(MainTabService::class.java, "com/selralin/seller/business/main/service/IMainTabService")
        val tabs = main.findViewById<TabLayout>(ViewIds.tab_layout)!!
        // single throws unless exactly one tab carries the tag "im".
        val im = (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.tag == "im" }
        val badge = im.customView!!.findViewById<MuxAlertBadge>(com.selralin.seller.R.id.badge_view)!!
        try {
            service.showDot("im", 3, BadgeType.NUM)
            ShadowLooper.idleMainLooper()
            assertEquals(android.view.View.VISIBLE, badge.visibility)
            assertEquals(3, badge.count)
            main.openTab("im")
            ShadowLooper.idleMainLooper()
            assertEquals("im", service.selectedTabFlow.value)
        } finally {
            // Runs even when an assertion fails, setting the count back to 0.
            service.showDot("im", 0, BadgeType.NUM)
            ShadowLooper.idleMainLooper()
        }
    }
}
