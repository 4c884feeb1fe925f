/*
 * Tests DeliveryActivity through the app's router. openPage starts a plain FragmentActivity host,
 * opens setting/delivery with RouteNavigator, and builds DeliveryActivity from the intent that was
 * started. Server responses are set with call() before a page is opened. server.asked lists the
 * requested paths, and the tests use it to confirm that a load or an update was made. Each
 * controller built is kept in opened, so that tearDown can pause, stop and destroy them newest
 * first before the server stops.
 */
package com.selralin.seller.business.setting.delivery

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.selralin.seller.R
import com.selralin.seller.business.setting.delivery.provider.DeliveryProviderActivity
import com.selralin.seller.init.ActivityStackInitTask
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import router.RouteNavigator
import standin.server.ApiStandInServer

/** The delivery settings page (route setting/delivery): the shop's delivery options from the server, and the invoice option it saves there. */
@RunWith(RobolectricTestRunner::class)
class DeliveryActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Controllers in creation order; tearDown walks them in reverse.
     */
    private val opened = mutableListOf<ActivityController<*>>()
    private val server = ApiStandInServer()

    /**
     * Runs at construction, and JUnit builds a new instance per test, so these init tasks run
     * again before each setUp.
     */
    init {
        BaseApplication.instance = app
        SmartRouterInitTask().run()
        ActivityStackInitTask().run()
    }

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
    }

    @After
    fun tearDown() {
        // Newest first, so each page closes before the host that opened it.
        opened.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Posts json to path through the app's client and discards the response. Tests call it before
     * opening a page so that the page's load sees this data.
     */
    private fun call(path: String, json: String) = ServiceLocator.httpClient().newCall(
        Request.Builder().url("https://seller.invalid$path").post(json.toRequestBody("application/json".toMediaType())).build()
    ).execute().close()

    /**
     * Idles the main looper and then sleeps 20 ms each round. After 10 seconds the final assertion
     * fails with "timed out" if done is still false.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    /**
     * Only TextViews that are shown add their text, so text in hidden rows is left out. Containers
     * are still searched whatever their visibility.
     */
    private fun texts(view: View): List<String> =
        (if (view is TextView && view.isShown) listOf(view.text.toString()) else emptyList()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Each call builds a new host and a new page. The started intent must name DeliveryActivity,
     * and both controllers are recorded for tearDown.
     */
    private fun openPage(): DeliveryActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { opened += it }.get()
        assertTrue(RouteNavigator.open(host, "ttseller://setting/delivery"))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(DeliveryActivity::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(DeliveryActivity::class.java, intent).setup().also { opened += it }.get()
    }

    /**
     * Returns which of the three invoice option arrows are selected; the tests expect exactly one.
     */
    private fun selected(page: DeliveryActivity) = listOf(R.id.arrow1, R.id.arrow2, R.id.arrow3).filter { page.requireViewById<View>(it).isSelected }

    @Test
    fun thePageShowsTheShopsDeliveryOptionsAndSavesTheChosenInvoiceOption() {
        // One subscribed platform service and one seller-shipped service with two providers.
        // Invoice type 1 is marked as the default, and the page shows arrow1 selected.
        call("/api/app/logistics/logistics_service/set_subscribable_service", """{"logistics_mode":"PLATFORM_LOGISTICS","has_pickup_warehouse":true,
            "warehouse_logistics_info":[{"warehouse_id":"w1","subscribable_service":[
              {"is_subscribed":true,"display_starling_4b_service_name":"Standard shipping",
               "provider_logistics_capacity_desc":[{"provider_id":"p1","provider_name":"J&T"}]},
              {"is_subscribed":false,"delivery_option":"SEND_BY_SELLER","display_starling_4b_service_name":"Seller shipping",
               "provider_logistics_capacity_desc":[{"provider_id":"p2","provider_name":"SiCepat"},{"provider_id":"p3","provider_name":"AnterAja"}]}]}],
            "invoice_generation_type":[{"id":1,"is_default":true},{"id":2},{"id":3}]}""")
        val page = openPage()
        awaitMain { "Standard shipping" in texts(page.window.decorView) }
        val shown = texts(page.window.decorView)
        // The seller-shipped service's two provider names appear joined into one label.
        assertTrue(shown.toString(), "Ttseller order detail provider label SiCepat, AnterAja" in shown)
        assertEquals(listOf(R.id.arrow1), selected(page))

        // Choosing the order-number option is expected to send a delivery update and move the
        // selection to arrow3.
        page.requireViewById<View>(R.id.options_order_number).performClick()
        awaitMain { server.asked.any { it.startsWith("/api/app/seller/delivery/update") } && selected(page) == listOf(R.id.arrow3) }

        // the chosen option shows again after a reload
        val again = openPage()
        awaitMain { "Standard shipping" in texts(again.window.decorView) }
        assertEquals(listOf(R.id.arrow3), selected(again))

        // a platform service's row opens its providers
        page.requireViewById<ViewGroup>(R.id.group).getChildAt(0).performClick()
        // The tap on the first page only records the start. The provider page is built from that
        // intent and must show the subscribed service's provider name.
        val providers = shadowOf(app).nextStartedActivity
        assertEquals(DeliveryProviderActivity::class.java.name, providers?.component?.className)
        val list = Robolectric.buildActivity(DeliveryProviderActivity::class.java, providers).setup().also { opened += it }.get()
        awaitMain { "J&T" in texts(list.window.decorView) }
    }

    @Test
    fun aFailedLoadShowsTheStateViewInPlaceOfTheOptionsAndOnlyTheOfferedInvoiceOptionsShow() {
        // Nothing is stored before this first load, and the test expects it to fail.
        val page = openPage()
        val content = page.requireViewById<View>(R.id.scroll_view)
        // Waits until a logistics request has been made, the state view is shown and the scroll
        // content is hidden, all at once.
        awaitMain { server.asked.any { it.startsWith("/api/app/logistics/") } && page.requireViewById<View>(R.id.state_view).isShown && !content.isShown }
        assertFalse(content.isShown)
        // Only invoice type 2 is offered, and it is marked as the default.
        call("/api/app/logistics/logistics_service/set_subscribable_service", """{"warehouse_logistics_info":[{"subscribable_service":[
            {"is_subscribed":true,"display_starling_4b_service_name":"Standard shipping"}]}],"invoice_generation_type":[{"id":2,"is_default":true}]}""")
        val again = openPage()
        awaitMain { "Standard shipping" in texts(again.window.decorView) }
        // With type 2 as the default, arrow3 is the one selected, and the auto-increment option is
        // not shown because it is not offered.
        assertEquals(listOf(R.id.arrow3), selected(again))
        assertFalse(again.requireViewById<View>(R.id.options_auto_increment_number).isShown)
    }
}
