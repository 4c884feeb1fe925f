/*
 * These tests open the shop region sheet in two ways and check which regions it lists and which
 * one is selected: the changeShopRegion bridge call, and the shop_region/pannel route. Before each
 * test, signIn signs in a seller whose common data gives a US shop. That region decides the
 * selection in both tests. bind stores home data carrying a country bar, and the route reads its
 * regions from that bar. dispatcherFor registers every bridge method bound under the IDL service
 * name, and call sends changeShopRegion through intercept. find and listIn then walk the fragment
 * and view trees down to the sheet's list.
 */
package region

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.registry.ServiceRegistry
import bridge.context.CallContext
import bridge.handler.BridgeDispatcher
import bridge3.BridgeContext
import bridge3.BridgeMethod
import bridge3.BridgeRegistry
import bridgecall.BridgeCall
import com.bytedance.ies.powerlist.PowerList
import com.bytedance.router.SmartRouter
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.selralin.seller.business.user.impl.business.shop_region_change.ShopRegionSelectFragment
import com.selralin.seller.business.user.service.IUserService
import dalnelio.BridgeType
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import seller.data.CountryBar
import seller.data.CountryElement
import client.AppHomeData
import com.selralin.seller.business.home.repo.HomeDataLocalSettings
import json.GsonProvider
import settings.SettingsManager2
import seller.shopregion.ShopRegionItem
import webview.bridge.ResponseCallback
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import standin.server.ApiStandInServer
import user.UserInfo

/** changeShopRegion, loaded from the IDLXBridgeMethod service name, and the shop_region/pannel route show the region sheet over the page. */
@RunWith(RobolectricTestRunner::class)
class ChangeShopRegionTest {
    /**
     * A fresh server for each test instance: signIn starts it and unbind stops it.
     */
    private val server = ApiStandInServer()

    /** A seller signed in whose common data gives a US shop. */
    @Before
    fun signIn() {
        // The base url setting must point at the started server before any request is made, and
        // unbind clears it again.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        // Posts common data for seller 7001 with shop region US before signing in, so the refresh
        // loop below can pick up that region.
        ServiceLocator.httpClient().newCall(Request.Builder().url("https://seller.invalid/api/app/seller/common/set")
            .post("""{"seller": {"seller_id": "7001", "shop_region": "US"}}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        // The user service is the first binding under this service name.
        val users = ServiceRegistry.first(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
        // Polls for up to ten seconds: each pass asks for a refresh, drains the main looper so
        // posted results are delivered, and sleeps 20 ms. At the deadline the loop just ends, and
        // the selection checks in the tests are what fail.
        val end = System.currentTimeMillis() + 10_000
        while (users.getShopRegion() != "US" && System.currentTimeMillis() < end) {
            users.refreshCommonData(false)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @After
    fun unbind() {
        // Clears the stored home data so a country bar from one test does not leak into the next.
        SettingsManager2.obtain(HomeDataLocalSettings::class.java).setHomeDataJsonString(null)
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        // Drains the main looper so the work posted by the sign-out runs before the server stops
        // and the base url is cleared.
        ShadowLooper.idleMainLooper()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * A bridge page with no services and no view, using the application context. Only its activity
     * matters, because the sheet is shown over it and is later found in that activity's fragment
     * manager.
     */
    private fun pageOf(activity: Activity?): BridgeContext = object : BridgeContext {
        override fun <T> getService(clazz: Class<T>): T? = null
        override fun getContext(): Context = RuntimeEnvironment.getApplication()
        override fun getView(): View? = null
        override fun getActivity(): Activity? = activity
        override fun getContainerId(): String = "page"
    }

    /** The bound country bar provider reads the bar from the home data that the home page keeps. */
    private fun bind(bar: CountryBar?) {
        // Writes home data with only the country bar set. A null bar still writes home data, just
        // without a bar.
        SettingsManager2.obtain(HomeDataLocalSettings::class.java)
            .setHomeDataJsonString(GsonProvider.getDefaultGson().toJson(AppHomeData(countryBar = bar)))
    }

    private fun fragmentActivity(): FragmentActivity {
        // setup takes the activity through its start, so fragments can be committed into it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The cells' flags are drawee views, which need Fresco set up (on heap memory here).
        if (!Fresco.hasBeenInitialized()) {
            val config = ImagePipelineConfig.newBuilder(activity.applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build()
            Fresco.initialize(activity.applicationContext, config, null, false)
        }
        return activity
    }

    /** The regions the sheet over [activity] lists, each with whether it is the selected one. */
    private fun sheetRegions(activity: FragmentActivity): List<Pair<String, Boolean>> {
        // The double bang fails the test when no region sheet is found anywhere in the fragment
        // tree.
        val sheet: Fragment = find(activity.supportFragmentManager)!!
        // The first list found in the sheet's view holds ShopRegionItem entries, mapped to country
        // code and selection, for example DE to false and US to true.
        return listIn(sheet.requireView())!!.state.getItems().map { it as ShopRegionItem }.map { it.countryCode to it.isSelected }
    }

    private fun dispatcherFor(page: BridgeContext): BridgeDispatcher {
        // Clears the country bar, so only the call's own countryElements can fill the sheet.
        bind(null)
        // Every implementation bound under the IDL bridge method name is registered by its class
        // before the dispatcher is built.
        val idl = ServiceRegistry.iterator(BridgeMethod::class.java, "com/bytedance/sdk/dalnelio/registry/core/IDLXBridgeMethod")
        while (idl.hasNext()) BridgeRegistry.register(idl.next().javaClass)
        return BridgeDispatcher().apply { setContext(page) }
    }

    /**
     * Sends changeShopRegion as a web call and returns the map the callback received. The answer
     * is read as soon as intercept returns, so this relies on the callback firing synchronously;
     * if it does not, answer is still null and the cast throws.
     */
    private fun BridgeDispatcher.call(page: BridgeContext, params: String): Map<*, *> {
        var answer: Any? = null
        intercept(
            CallContext(BridgeType.WEB, CallContext.Engine(page)),
            BridgeCall("changeShopRegion", JSONObject(params), BridgeCall.Platform.Web),
            object : ResponseCallback {
                override fun onResult(parcel: Any) {
                    answer = parcel
                }
            })
        return answer as Map<*, *>
    }

    /**
     * Depth first: each fragment is returned if it is the sheet, otherwise its child fragments are
     * searched, and the first match wins.
     */
    private fun find(fm: FragmentManager): ShopRegionSelectFragment? = fm.fragments.firstNotNullOfOrNull {
        it as? ShopRegionSelectFragment ?: find(it.childFragmentManager)
    }

    /**
     * Returns the view itself if it is a PowerList, otherwise the first one found among its
     * children, searched depth first.
     */
    private fun listIn(view: View): PowerList? = view as? PowerList
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listIn(g.getChildAt(it)) } }

    @Test
    fun thePagesRegionsShowInTheSheetWithTheCurrentOneSelectedAndATitleIsRequired() {
        val activity = fragmentActivity()
        val page = pageOf(activity)
        val dispatcher = dispatcherFor(page)

        // DE comes first and US second. US ends up selected because of the signed-in seller's US
        // region, not because of anything in the call.
        val answer = dispatcher.call(page,
            """{"title":"Regions","countryElements":[
                {"countryCode":"DE","countryText":"Germany","schema":"s://de","tips":"new"},
                {"countryCode":"US","countryText":"United States","schema":"s://us","tips":""}]}"""
        )
        // Lets the fragment transaction that shows the sheet run, so the sheet can be found.
        ShadowLooper.idleMainLooper()

        // The test expects code 1 for a call that carries a title.
        assertEquals(1, answer["code"])
        assertEquals(listOf("DE" to false, "US" to true), sheetRegions(activity))

        // The same call without a title is expected to answer code -3.
        assertEquals(-3, dispatcher.call(page, """{"countryElements":[]}""")["code"])
    }

    /** The shop_region/pannel route, without elements of its own, lists the country bar's regions in the same sheet. */
    @Test
    fun theRegionRouteListsTheCountryBarsRegions() {
        val activity = fragmentActivity()
        // The bar lists Germany (seller 2, DE) before the United States (seller 1, US). The order
        // of the sheet follows this list.
        bind(CountryBar("Regions", listOf(
            CountryElement(countryText = "Germany", active = true, tips = "t", sellerId = "2", shopRegion = "DE"),
            CountryElement(countryText = "United States", active = true, tips = "", sellerId = "1", shopRegion = "US"),
        )))

        // open returns true when the route was handled. The sheet then appears once the looper
        // drains.
        assertTrue(SmartRouter.buildRoute(activity, "ttseller://shop_region/pannel").open())
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("DE" to false, "US" to true), sheetRegions(activity))
    }
}
