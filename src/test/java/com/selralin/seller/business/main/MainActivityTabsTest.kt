package com.selralin.seller.business.main

import android.content.Intent
import app.resources.ViewIds
import com.google.android.material.tabs.TabLayout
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
        val intent = Intent(app, MainActivity::class.java).putExtra("tab", "talnezo_orders").putExtra("_INNER_PROPS_", "from=push&id=7")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val tabs = main.findViewById<TabLayout>(ViewIds.tab_layout)!!

        assertEquals("talnezo_orders", tabs.getTabAt(tabs.selectedTabPosition)!!.tag)
        val page = main.supportFragmentManager.findFragmentByTag(MainFragment.getTag())!!.childFragmentManager.findFragmentByTag("f${tabs.selectedTabPosition}")!!
        assertEquals("push", page.requireArguments().getString("from"))
        assertEquals("7", page.requireArguments().getString("id"))

        main.openTab("talnezo_products")
        ShadowLooper.idleMainLooper()
        assertEquals("talnezo_products", tabs.getTabAt(tabs.selectedTabPosition)!!.tag)
    }
}
