package com.selralin.seller.business.sellerinfo.address.edit

import android.app.Activity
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
    private val server = ApiStandInServer()
    private lateinit var base: String

    @Before
    fun setUp() {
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

    private fun stored(): Int = (URL(base + "api/app/seller/warehouses/get").openConnection() as HttpURLConnection).responseCode

    @Test
    fun theRouteOpensThePageWhichHoldsBackAnIncompleteFormAndSavesACompleteOne() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NewAddressActivity.launch(host, null, 1, 1)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(NewAddressActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(NewAddressActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = page.supportFragmentManager.findFragmentByTag("warehouse_edit_page") as AddressEditFragment
        val view = SellerInfoAddAddressFragmentBinding.bind(fragment.requireView())
        // Button type 1 asks for the submit label; add mode 1 (a pickup address only) offers no return switch.
        assertEquals(page.getString(R.string.seller_info_address_submit), view.btnSubmit.text.toString())
        assertEquals(View.GONE, view.viewContentWrap.visibility)

        view.btnSubmit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(404, stored())

        val card = SellerInfoAddressEditCardBinding.bind(view.addressInfoCard.getChildAt(0).parent as View)
        card.etUsername.setText("Ann Lee")
        card.etPhone.setText("5550100")
        card.etDetail.setText("1 Main St")
        card.tvRegion.selectedDistricts = listOf(District("Irvine", "g2"))
        view.btnSubmit.performClick()
        repeat(250) {
            if (page.isFinishing) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(page.isFinishing)
        val body = (URL(base + "api/app/seller/warehouses/get").openConnection() as HttpURLConnection).inputStream.bufferedReader().readText()
        assertTrue(body, body.contains("1 Main St") && body.contains("\"warehouse_type\":1") && body.contains("Ann Lee"))
    }
}
