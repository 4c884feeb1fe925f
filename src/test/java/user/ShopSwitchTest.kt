package user

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.registry.ServiceRegistry
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.selralin.seller.business.main.MainActivity
import com.selralin.seller.business.user.impl.business.shop_switch.ShopSelectFragment
import com.selralin.seller.business.user.service.IUserService
import json.GsonProvider
import kotlinx.coroutines.runBlocking
import launcher.StartApp
import net.cyleza.ServiceLocator
import network.await
import network2.ApiClientFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import orbu.state.ShopStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import router.RouteNavigator
import seller.AppCommonData
import seller.SellerApiClient
import seller.data.Seller
import shop2.ShopSelectManager
import standin.server.ApiStandInServer

/** The shop switch sheet (route multi_shop/pannel): the seller's shops from the server, and the switch to the one picked (the seller ids, the app's requests and the main screen follow it). */
@RunWith(RobolectricTestRunner::class)
class ShopSwitchTest {
    @get:Rule
    val data = TemporaryFolder()
    private val server = ApiStandInServer()
    /**
     * A getter, so the service is looked up in the registry on each use rather than once when the
     * test is constructed.
     */
    private val users get() = ServiceRegistry.first(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        // Two Indonesian shops (the home shows its own toolbar with the shop's name).
        val shops = mapOf(
            "7001" to Seller(sellerId = "7001", globalSellerId = "9001", shopName = "First shop", shopStatus = ShopStatus.SHOP_ACTIVE, shopRegion = "ID"),
            "7002" to Seller(sellerId = "7002", globalSellerId = "9002", shopName = "Second shop", shopStatus = ShopStatus.SHOP_ACTIVE, shopRegion = "ID"),
        )
        // The current seller is 7001, so the app starts on the first shop; sellerMap carries both
        // shops, which the sheet lists.
        val body = GsonProvider.getDefaultGson().toJson(AppCommonData(seller = shops["7001"], sellerMap = shops))
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/api/app/seller/common/set")
                .post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
    }

    @After
    fun tearDown() {
        // The pick is kept for the process; later tests start with none.
        ShopSelectManager.reset()
        // Clears the service's cached pick as well as the manager's, so neither keeps 7002 into
        // the next test.
        users.clearShopSelectedCache()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        // Runs the main-thread work posted by the sign-out before the server it may call is
        // stopped.
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        // Cleared last, after the stop, so nothing started during teardown resolves to a missing
        // URL.
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Polls for up to ten seconds and idles the main looper between checks so posted work can run.
     * It returns silently on timeout, which is why every wait is followed by its own assertion.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Walks the fragments level by level: it starts from the activity's fragments, each step takes
     * all child fragments of the previous level, and it stops at the first empty level. For
     * example, a sheet holding a page yields [sheet, page].
     */
    private fun fragments(activity: FragmentActivity): List<Fragment> =
        generateSequence(activity.supportFragmentManager.fragments) { shown ->
            shown.flatMap { it.childFragmentManager.fragments }.takeIf { it.isNotEmpty() }
        }.flatten().toList()

    /**
     * Depth-first with each parent before its children, so the root view itself is the first
     * entry.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theSheetShownWhenTheScreenIsRecreatedClosesInsteadOfCrashing() {
        // setup drives create, start and resume, so the fragment manager can commit the sheet
        // shown below.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // the shop's icon is a drawee view, which needs Fresco set up (on heap memory here)
        if (!Fresco.hasBeenInitialized()) {
            // The check keeps Fresco from being initialised a second time when several tests run
            // in one process.
            Fresco.initialize(host.get().applicationContext, ImagePipelineConfig.newBuilder(host.get().applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        // Only one shop is passed here, because this test checks what happens on recreation, not
        // the list.
        ShopSelectFragment.create("Shops", listOf(Seller(sellerId = "7001", globalSellerId = "9001", shopName = "First shop")), null)
            .showRegionSheet(host.get().supportFragmentManager)
        // The view check waits until the page has actually been created, not just added.
        awaitMain { fragments(host.get()).any { it is ShopSelectFragment && it.view != null } }
        assertTrue(fragments(host.get()).any { it is ShopSelectFragment && it.view != null })

        // as on a rotation: the system builds the sheet's page again, and the page closes its sheet
        host.recreate()
        // After recreation, neither the page nor the sheet that holds it may remain in any
        // fragment level.
        awaitMain { fragments(host.get()).none { it is ShopSelectFragment || it is PulseSheet } }
        assertTrue(fragments(host.get()).none { it is ShopSelectFragment || it is PulseSheet })
        // Finishes the activity's lifecycle so it does not outlive the test.
        host.pause().stop().destroy()
    }

    @Test
    fun theSheetListsTheSellersShopsAndPickingOneSwitchesToIt() {
        // The cast is needed because the fragment helpers take a FragmentActivity.
        val main = StartApp.launch(null) as FragmentActivity
        // Fetches the common data posted in setUp; the wait below lasts until the answer is
        // stored.
        users.refreshCommonData(true)
        awaitMain { users.getCommonData(false) != null }
        // Before the switch, the seller is the common data's own seller, 7001.
        assertEquals("7001", users.getSellerId())

        RouteNavigator.open(main, "ttseller://multi_shop/pannel")
        awaitMain { fragments(main).any { it is ShopSelectFragment && it.view != null } }
        // This is the same fragment that the wait above found with its view created, so
        // requireView does not throw.
        val sheet = fragments(main).first { it is ShopSelectFragment }
        // Every text in the sheet's view tree, in tree order; the list doubles as the failure
        // message.
        val names = views(sheet.requireView()).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(names.toString(), names.containsAll(listOf("First shop", "Second shop")))

        // The TextView's parent is the row that takes the click.
        val second = views(sheet.requireView()).filterIsInstance<TextView>().first { it.text.toString() == "Second shop" }
        (second.parent as View).performClick()
        awaitMain { users.getSellerId() == "7002" }
        assertEquals("7002", users.getSellerId())
        assertEquals("9002", users.getGlobalSellerId())
        // The main screen starts again, now on the picked shop.
        val restart = shadowOf(main).nextStartedActivity ?: shadowOf(main.application).nextStartedActivity
        // The restart may be recorded on the activity or on the application, depending on which
        // context started it, so both shadows are checked.
        assertEquals(MainActivity::class.java.name, restart?.component?.className)
        // The app's next request names the picked shop in its common params.
        server.asked.clear()
        // A client from the factory carries the app's common params; await suspends, hence
        // runBlocking.
        runBlocking { ApiClientFactory.create("https://seller.invalid/", SellerApiClient::class.java).getAppCommon(null).await() }
        val common = server.asked.last { it.startsWith("/api/app/seller/common/get?") }
        // Each param must follow a ? or & so it is a whole query entry. For example,
        // "oec_seller_id=7002" contains "seller_id=7002", and only the prefix check tells the two
        // apart.
        assertTrue(common, listOf("seller_id=7002", "oec_seller_id=7002", "global_seller_id=9002").all { "&$it" in common || "?$it" in common })
        // The main screen, started again, shows the picked shop's home (the server holds each shop's own).
        data.newFolder("api", "app", "seller").resolve("home.json").writeText("""{"seller":{"shop_name":"First shop"}}""")
        data.newFolder("sellers", "7002", "api", "app", "seller").resolve("home.json").writeText("""{"seller":{"shop_name":"Second shop"}}""")
        // The files are loaded after the restart intent was captured and before the main screen is
        // built from it.
        server.load(data.root)
        // Built from the captured intent, so the main screen starts exactly as the switch asked.
        val title = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
            .findViewById<TextView>(homeres.ConfigHolder.title)!!
        // The home's title is filled asynchronously, so the test waits for it before asserting.
        awaitMain { title.text.toString() == "Second shop" }
        assertEquals("Second shop", title.text.toString())
    }
}
