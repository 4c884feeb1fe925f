/*
 * Covers NewAddressActivity's launch, how it holds back an incomplete form, and the tips sheets
 * its routes open. setUp sets BaseApplication.instance, runs the event-bus and router init tasks,
 * and starts a server. Its base URL goes to ServiceLocator and is kept in base for direct reads.
 * tearDown stops the server and clears the property. The first test follows the page from its
 * launch intent to a saved warehouse. The second opens each tips route on a themed Host and closes
 * each sheet through its buttons.
 */
package com.selralin.seller.business.sellerinfo.address.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.agreement.AgreementTextProvider
import app.ids.ViewIds
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.router.RouteListener
import com.bytedance.router.SmartRouter
import router.RouteNavigator
import android.os.Looper
import android.view.View
import com.bytedance.i18n.magellan.business.setting.impl.R
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddAddressFragmentBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressEditCardBinding
import com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import java.net.HttpURLConnection
import java.net.URL
import logistics.data.District
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer

/** The new-address page: its route opens it, an incomplete form is held back, a complete one is saved. */
@RunWith(RobolectricTestRunner::class)
class NewAddressActivityTest {
    /**
     * A plain AppCompatActivity for the route tests, so the sheets have a host with a fragment
     * manager.
     */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate, so views created for this host use the app
            // theme's attributes.
            setTheme(com.selralin.seller.R.style.MuxTheme_App_Light)
            super.onCreate(savedInstanceState)
        }
    }

    private val server = ApiStandInServer()
    /**
     * Set in setUp; used by stored() and by the direct read of the saved body.
     */
    private lateinit var base: String

    @Before
    fun setUp() {
        // Set first, before the init tasks and before any page starts.
        BaseApplication.instance = RuntimeEnvironment.getApplication()
        FlowEventBusInitTask().run()
        SmartRouterInitTask().run()
        base = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, base)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Returns only the status code of the stored-warehouse read. The test treats 404 as nothing
     * saved yet.
     */
    private fun stored(): Int = (URL(base + "api/app/seller/warehouses/get").openConnection() as HttpURLConnection).responseCode

    @Test
    fun theRouteOpensThePageWhichHoldsBackAnIncompleteFormAndSavesACompleteOne() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // launch only starts an intent. The page is built from that intent on the next lines.
        NewAddressActivity.launch(host, null, 1, 1)
        // Robolectric records the started intent instead of running it, and nextStartedActivity
        // hands it back.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(NewAddressActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(NewAddressActivity::class.java, intent).setup().get()
        // Idling lets the edit fragment's transaction commit before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = page.supportFragmentManager.findFragmentByTag("warehouse_edit_page") as AddressEditFragment
        val view = SellerInfoAddAddressFragmentBinding.bind(fragment.requireView())
        // Button type 1 asks for the submit label; add mode 1 (a pickup address only) offers no return switch.
        assertEquals(page.getString(R.string.seller_info_address_submit), view.btnSubmit.text.toString())
        assertEquals(View.GONE, view.viewContentWrap.visibility)

        // Submitting the empty form must not reach the server, which the 404 below shows.
        view.btnSubmit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(404, stored())

        // The card binding is bound to addressInfoCard itself, the parent of its first child.
        val card = SellerInfoAddressEditCardBinding.bind(view.addressInfoCard.getChildAt(0).parent as View)
        card.etUsername.setText("Ann Lee")
        card.etPhone.setText("5550100")
        card.etDetail.setText("1 Main St")
        // The region is set directly on the region field rather than picked through its picker.
        card.tvRegion.selectedDistricts = listOf(District("Irvine", "g2"))
        view.btnSubmit.performClick()
        // Up to 250 rounds of 20 ms. return@repeat only skips the rest of a round, so once the
        // page is finishing, the remaining rounds pass without sleeping.
        repeat(250) {
            if (page.isFinishing) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(page.isFinishing)
        // The saved body is read straight from the server after the page has finished.
        val body = (URL(base + "api/app/seller/warehouses/get").openConnection() as HttpURLConnection).inputStream.bufferedReader().readText()
        // Type 1 is the pickup type that add mode 1 offers. The message prints the body on
        // failure.
        assertTrue(body, body.contains("1 Main St") && body.contains("\"warehouse_type\":1") && body.contains("Ann Lee"))
    }

    /** The tips links a field's verdict may carry: the PO box sheet, and the tips sheet whose action opens the help page. */
    @Test
    fun theTipsRoutesShowTheirSheetsOverThePage() {
        // Collects route URLs, so the action of the tips sheet can be checked by the last one
        // started.
        val opened = mutableListOf<String>()
        SmartRouter.addRouteListener(object : RouteListener {
            override fun onRouteStart(url: String) { opened += url }
            override fun onRouteSuccess(intent: Intent) {}
            override fun onRouteFail(url: String, error: String) {}
            override fun onRouteMissed(url: String) {}
            override fun onRouteResult(result: Any?) {}
            override fun onRouteEnd(url: String) {}
        })
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // open returns true when the route was handled. The sheet is added by a transaction that
        // the next idle commits.
        assertTrue(RouteNavigator.open(host, "ttseller://po_box_sheet"))
        shadowOf(Looper.getMainLooper()).idle()
        val poBox = host.supportFragmentManager.findFragmentByTag("warehouse_us_pobox_tips_sheet") as MuxSheet
        assertEquals(AgreementTextProvider.poBoxTitleText(host).toString(),
            poBox.requireView().requireViewById<TextView>(ViewIds.firstButton).text.toString())
        // The second button closes the sheet. After idling, the tag lookup must come back null.
        poBox.requireView().requireViewById<View>(ViewIds.secondButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(host.supportFragmentManager.findFragmentByTag("warehouse_us_pobox_tips_sheet"))

        assertTrue(RouteNavigator.open(host, "ttseller://us_tips_sheet"))
        shadowOf(Looper.getMainLooper()).idle()
        val tips = host.supportFragmentManager.findFragmentByTag("warehouse_us_tips_sheet") as MuxSheet
        // The first button of the tips sheet starts a route and closes the sheet.
        tips.requireView().requireViewById<View>(ViewIds.firstButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The last started route must be a webview route. The message prints it on failure.
        assertTrue(opened.last(), opened.last().startsWith("ttseller://webview?url="))
        assertNull(host.supportFragmentManager.findFragmentByTag("warehouse_us_tips_sheet"))
    }
}
