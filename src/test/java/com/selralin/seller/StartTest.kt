/*
 * Runs the app's start through StartApp.launch and checks which screen it ends on. Signed out, it
 * ends on the account screen's welcome page. Signed in, it ends on the main screen with its tabs
 * in build order, and the home tab shows the shop name that ApiStandInServer serves from files
 * written into a temporary folder. Each test signs in through AccountDelegate with a UserInfo. The
 * After method signs out with uid 0, stops the server and clears the base URL property, so the
 * next test starts signed out with no server.
 */
package com.selralin.seller

import app.user.IRegionService
import app.registry.ServiceRegistry
import app.resources.ViewIds
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.google.android.material.tabs.TabLayout
import com.selralin.seller.business.account.impl.business.AccountLoginRegisterActivity
import com.selralin.seller.business.account.impl.v2.RegisterWelcomeFragmentV2
import com.selralin.seller.business.main.MainActivity
import android.widget.TextView
import launcher.StartApp
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.server.ApiStandInServer
import user.UserInfo

/** The start as the README's start command runs it: the Application, then the splash, to the account screen or the main screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val data = TemporaryFolder()
    private val server = ApiStandInServer()

    @After
    fun signOut() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun loggedOutTheSplashLeadsToTheAccountScreensWelcomePage() {
        // A null link means a plain start, with no page to route to.
        val screen = StartApp.launch(null)

        assertTrue(screen is AccountLoginRegisterActivity)
        // Walks the fragment tree one level at a time: the activity's fragments, then their
        // children, and so on. The walk stops at the first empty level, so a welcome page nested
        // at any depth is found.
        val pages = generateSequence((screen as AccountLoginRegisterActivity).supportFragmentManager.fragments) { shown ->
            shown.flatMap { it.childFragmentManager.fragments }.takeIf { it.isNotEmpty() }
        }.flatten().toList()
        assertTrue(pages.toString(), pages.any { it is RegisterWelcomeFragmentV2 })
    }

    @Test
    fun signedInTheSplashLeadsToTheMainScreenWithItsTabs() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))

        // Signed in just before, so the splash should route to the main screen.
        val screen = StartApp.launch(null)

        assertTrue(screen is MainActivity)
        val tabs = screen.findViewById<TabLayout>(ViewIds.tab_layout)!!
        assertEquals(
            // The build's tabs, in order.
            listOf("home", "talnezo_products", "talnezo_orders", "im", "settings"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.tag },
        )
    }

    @Test
    fun signedInWithAServedHomeTheHomeTabShowsTheSellersShop() {
        // Written under the temporary folder's root, which load hands to the server before it
        // starts.
        data.newFolder("api", "app", "seller").resolve("home.json").writeText("""{"seller":{"shop_name":"Sample shop"}}""")
        server.load(data.root)
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        // The seller has no shop region yet and Indonesia selected (as the register page selects it): its home is Indonesia's.
        ServiceRegistry.first(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").selectRegion("ID")
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))

        val screen = StartApp.launch(null)

        // the home page's toolbar shows the shop of the home that the server answered
        val title = screen.findViewById<TextView>(homeres.ConfigHolder.title)!!
        // The home response arrives after launch returns, so the test polls for up to 10 seconds.
        val end = System.currentTimeMillis() + 10_000
        while (title.text.toString() != "Sample shop" && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            // Each idle lets the main thread apply the answered home to the toolbar title.
            ShadowLooper.idleMainLooper()
        }
        assertEquals("Sample shop", title.text.toString())
    }
}
