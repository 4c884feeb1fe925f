/*
 * Drives x.showRegionPicker through the bridge dispatcher as a web call by name, against a local
 * API server that keeps the district list posted to it. The dispatcher resolves the method from
 * the providers registered in setUp and shows the picker sheet over the activity the tracker holds
 * on top. It answers the callback with code 1 and the picked path, or with code 0 when no activity
 * is on top. The callback writes the shared answer field, and the waits poll that field while
 * idling the main looper.
 */
package app.district

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.activity.ActivityTracker
import app.locator2.ServiceLocator
import app.registry.ServiceRegistry
import bridge.context.CallContext
import bridge.handler.BridgeDispatcher
import bridge.handler.DowngradeManager
import bridge3.BridgeContext
import bridgecall.BridgeCall
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoRegionlistFragmentBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoRegionlistItemCellBinding
import com.selralin.seller.business.sellerinfo.region_picker.DistrictPickerFragment
import dalnelio.BridgeType
import dalnelio.ProviderRegistry
import dalnelio.BridgeContext as DalneLioMethod
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer
import webview.bridge.ResponseCallback
import net.cyleza.ServiceLocator as BaseUrl

/** x.showRegionPicker, called by name: the district picker over the top page, its pick answered as the districts' path. */
@RunWith(RobolectricTestRunner::class)
class DistrictVelmeNiaTest {
    /**
     * The app theme is applied before super.onCreate, so views inflated in this activity get it.
     */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.selralin.seller.R.style.MuxTheme_App_Light)
            super.onCreate(savedInstanceState)
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The context handed to the dispatcher offers only a service locator holding the application
     * as Context, and no view or activity. The picker's host therefore has to come from the
     * activity tracker, which is why the call fails when no page is on top.
     */
    private val page = object : BridgeContext {
        private val locator = ServiceLocator().apply { registerInstance(Context::class.java, app) }

        @Suppress("UNCHECKED_CAST")
        override fun <T> getService(clazz: Class<T>): T? = if (clazz == ServiceLocator::class.java) locator as T else null
        override fun getContext(): Context = app
        override fun getView(): View? = null
        override fun getActivity(): Activity? = null
        override fun getContainerId(): String = "page"
    }
    private val server = ApiStandInServer()
    private var answer: JSONObject? = null

    @Before
    fun setUp() {
        // Every bound method the registry lists is registered by class with the provider registry,
        // so the dispatcher can resolve x.showRegionPicker by name.
        val bound = ServiceRegistry.iterator(DalneLioMethod::class.java, "com/bytedance/ies/dalnelio/DalneLioMethod")
        while (bound.hasNext()) ProviderRegistry.register(bound.next().javaClass)
        // Points the app's base url at the local server for this test; tearDown clears the
        // property again.
        System.setProperty(BaseUrl.BASE_URL_SETTING, server.start())
        // finishAll runs before init and drops activities left by earlier tests, so the only page
        // on top is one a test builds.
        ActivityTracker.finishAll()
        ActivityTracker.init(app)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(BaseUrl.BASE_URL_SETTING)
    }

    /**
     * Each call builds a fresh dispatcher, giving it the page context and a downgrade manager
     * before intercepting; the callback stores the JSON answer for the assertions.
     */
    private fun call(params: String) =
        BridgeDispatcher().apply {
            setContext(page)
            setDowngradeManager(DowngradeManager())
        }.intercept(
            CallContext(BridgeType.WEB, CallContext.Engine(page)),
            BridgeCall("x.showRegionPicker", JSONObject(params), BridgeCall.Platform.Web),
            object : ResponseCallback {
                override fun onResult(parcel: Any) {
                    answer = parcel as JSONObject
                }
            })

    /**
     * Polls check every 10 ms for up to 10 s, idling the main looper between polls so posted UI
     * work and results run. Past the deadline it throws "timed out".
     */
    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun thePickerOpensOnTheTopPageAndItsPickAnswersTheCall() {
        val districts = """[{"name":"Alpha","geoname_id":"dp-a","index":"A"},{"name":"Beta","geoname_id":"dp-b","index":"B"}]"""
        // Posts the district list to the server first: Alpha and Beta, no next level, and "Land"
        // as the last geoid name, for the picker to load.
        val request = Request.Builder().url(System.getProperty(BaseUrl.BASE_URL_SETTING) + "api/app/logistics/district/set")
            .post("""{"districts":$districts,"has_next_level":false,"last_geoid_name":"Land"}""".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().close()
        val host = Robolectric.buildActivity(Host::class.java).setup()
        try {
            // The one given district has an empty name, yet the answer names it "Land", the
            // last_geoid_name the server was given.
            call("""{"title":"Region","districts":[{"name":"","geoId":"dp-land"}]}""")
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = host.get().supportFragmentManager.findFragmentByTag("DistrictPickerFragment") as MuxSheet
            val picker = sheet.childFragmentManager.fragments.single() as DistrictPickerFragment
            val view = SellerInfoRegionlistFragmentBinding.bind(picker.requireView())
            // The list must reach 4 items before the test goes on, and no answer may be sent
            // before a pick is made.
            waitUntil { view.list.state.getItems().size == 4 }
            assertEquals(null, answer)

            // Measure and layout at 1080x1920 make the list attach child views, so getChildAt
            // below finds a row to click; the answer shows the child at 1 is Alpha.
            view.list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            view.list.layout(0, 0, 1080, 1920)
            SellerInfoRegionlistItemCellBinding.bind(view.list.getChildAt(1)).root.performClick()
            waitUntil { answer != null }

            // Code 1 marks a pick. The path lists the given district and then the picked one, each
            // as a name and geoId pair.
            assertEquals(1, answer!!.getInt("code"))
            val picked = answer!!.getJSONObject("data").getJSONArray("districts")
            assertEquals(listOf("Land" to "dp-land", "Alpha" to "dp-a"),
                (0 until picked.length()).map { picked.getJSONObject(it).let { d -> d.getString("name") to d.getString("geoId") } })
        } finally {
            // The host is destroyed in finally, so the tracker never keeps it as the top page for
            // later tests.
            host.pause().stop().destroy()
        }
    }

    /** With no page on top to show the picker over, the call fails with 0. */
    @Test
    fun withoutAPageOnTopTheCallFailsWithZero() {
        // No Host is built here, so the tracker has no activity on top; after the looper idles the
        // callback has already answered.
        call("""{"title":"Region","districts":[{"name":"Land","geoId":"dp-land"}]}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, answer!!.getInt("code"))
    }
}
