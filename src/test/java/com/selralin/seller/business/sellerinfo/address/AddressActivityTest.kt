/*
 * Drives AddressActivity against the server, with warehouses seeded through call() before each
 * page starts. Each test covers one branch of what the page does with the stored warehouses: both
 * shown, the return address missing, none stored, or a failed read. The management and edit
 * fragments are found by their tags and bound to their layouts. setUp points ServiceLocator at the
 * server and signs in a seller; tearDown signs in uid 0, idles, stops the server and clears the
 * property.
 */
package com.selralin.seller.business.sellerinfo.address

import android.content.Intent
import android.os.Looper
import android.view.View
import auth2.AccountManager2
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddAddressFragmentBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressEditCardBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressManageFragmentBinding
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.sellerinfo.address.edit.AddressEditFragment
import com.selralin.seller.business.sellerinfo.address.management.AddressManagementFragment
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import user.UserInfo

/** The address page, started by its class: the shop's pickup and return addresses, each opened for editing and saved. */
@RunWith(RobolectricTestRunner::class)
class AddressActivityTest {
    /**
     * JUnit builds a new test instance for each test, so each test starts and stops its own server
     * object.
     */
    private val server = ApiStandInServer()

    @Before
    fun setUp() {
        // server.start() returns the base URL that ServiceLocator reads through this property.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
    }

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Polls every 20 ms for up to ten seconds. A timeout falls through silently to the caller's
     * assertions.
     */
    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Sends a POST with body as JSON when body is given, otherwise a GET, and returns the response
     * text. use closes the response, and !! fails on a missing body.
     */
    private fun call(path: String, body: String? = null): String = ServiceLocator.httpClient().newCall(
        Request.Builder().url("https://seller.invalid/$path")
            .apply { if (body != null) post(body.toRequestBody("application/json".toMediaType())) }.build()
    ).execute().use { it.body!!.string() }

    /**
     * setup() runs the activity through create to resume, and the tests look up its fragments
     * right after it returns.
     */
    private fun start(): AddressActivity = Robolectric.buildActivity(AddressActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), AddressActivity::class.java)).setup().get()

    /**
     * The cast throws when no fragment holds this tag, for example when the page went straight to
     * the edit page.
     */
    private fun management(page: AddressActivity) =
        page.supportFragmentManager.findFragmentByTag("warehouse_management_page") as AddressManagementFragment

    /**
     * The full round trip: both cards load, the pickup card opens the edit page, and the saved
     * detail reaches the server.
     */
    @Test
    fun theAddressesShowAndAnEditedOneIsSavedToTheServer() {
        // Type 1 fills the pickup card and type 2 the return card, as the second test shows by
        // leaving type 2 out.
        call("api/app/seller/warehouses/add", """{"warehouses":[
            {"warehouse_id":"7001","warehouse_type":1,"warehouse_contact_people":"Ana Lim","mobile":"81234567","detail":"12 Kallang Way","geos":[{"geo_name":"Singapore"}]},
            {"warehouse_id":"7002","warehouse_type":2,"warehouse_contact_people":"Ben Tan","mobile":"87654321","detail":"8 Jurong Road","geos":[{"geo_name":"Singapore"}]}]}""")
        val page = start()
        val view = SellerInfoAddressManageFragmentBinding.bind(management(page).requireView())
        // The cards appear only after the warehouses are read, so nothing is checked before this.
        waitUntil { view.pickupAddressCard.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, view.returnAddressCard.visibility)
        // contentLayout is the prompt to add a missing address. With both types stored, it is
        // hidden.
        assertEquals(View.GONE, view.contentLayout.visibility)

        view.pickupAddressCard.performClick()
        // The click's fragment transaction commits on the main looper, so it is idled before the
        // edit fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val edit = page.supportFragmentManager.findFragmentByTag("warehouse_edit_page") as AddressEditFragment
        val form = SellerInfoAddAddressFragmentBinding.bind(edit.requireView())
        // getChildAt(0).parent is addressInfoCard itself. The card binding is bound to it to reach
        // the form's fields.
        val card = SellerInfoAddressEditCardBinding.bind(form.addressInfoCard.getChildAt(0).parent as View)
        // The edit form opens filled with the tapped warehouse's detail.
        assertEquals("12 Kallang Way", card.etDetail.getText().toString())
        card.etDetail.setText("99 Harbour Road")
        form.btnSubmit.performClick()
        // The save is done once the edit fragment has been removed from the fragment manager.
        waitUntil { page.supportFragmentManager.findFragmentByTag("warehouse_edit_page") == null }

        val stored = call("api/app/seller/warehouses/get")
        // The server's stored list must hold the new detail and warehouse id 7001. The message
        // prints the whole list on failure.
        assertTrue(stored, stored.contains("99 Harbour Road") && stored.contains("\"warehouse_id\":\"7001\""))
        // Saved, the page is back on the management page, which reads the addresses again.
        assertTrue(page.supportFragmentManager.findFragmentByTag("warehouse_management_page")!!.isVisible)
        assertTrue(!page.isFinishing)
    }

    @Test
    fun aMissingReturnAddressIsOfferedAndAddsAReturnAddress() {
        // Only a type 1 warehouse is stored, so the return address is the missing one.
        call("api/app/seller/warehouses/add", """{"warehouses":[
            {"warehouse_id":"7001","warehouse_type":1,"warehouse_contact_people":"Ana Lim","mobile":"81234567","detail":"12 Kallang Way","geos":[{"geo_name":"Singapore"}]}]}""")
        val page = start()
        val view = SellerInfoAddressManageFragmentBinding.bind(management(page).requireView())
        waitUntil { view.pickupAddressCard.visibility == View.VISIBLE }
        // With no type 2 warehouse, the return card hides and the add prompt shows the
        // return-address title.
        assertEquals(View.GONE, view.returnAddressCard.visibility)
        assertEquals(View.VISIBLE, view.contentLayout.visibility)
        assertEquals(page.getString(com.selralin.seller.R.string.seller_nux_text_create_address_title_return), view.titleText.text.toString())

        view.contentLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val edit = page.supportFragmentManager.findFragmentByTag("warehouse_edit_page") as AddressEditFragment
        // Add mode 2: the return address card only.
        assertEquals(2, edit.requireArguments().getInt("add_mode"))
    }

    @Test
    fun aShopWithNoAddressGoesStraightToTheAddPage() {
        // An empty list is stored, so the read succeeds but finds no warehouse.
        call("api/app/seller/warehouses/add", """{"warehouses":[]}""")
        val page = start()
        // With no warehouse, the page opens the edit fragment by itself, and the test waits for it
        // to be attached.
        waitUntil { page.supportFragmentManager.findFragmentByTag("warehouse_edit_page") != null }
        val edit = page.supportFragmentManager.findFragmentByTag("warehouse_edit_page") as AddressEditFragment
        // Add mode 0: the pickup card with the switch that makes it the return address too.
        assertEquals(0, edit.requireArguments().getInt("add_mode"))
    }

    @Test
    fun aFailedReadShowsTheErrorStateAndNoCard() {
        // Nothing is seeded before the page starts, and the test expects the warehouse read to
        // fail.
        val page = start()
        val view = SellerInfoAddressManageFragmentBinding.bind(management(page).requireView())
        // The state view leaves its loading look for its error page.
        waitUntil { view.state.binding.loading.visibility == View.GONE }
        // The state view stays visible with its error layout shown, while both address cards stay
        // gone.
        assertEquals(View.VISIBLE, view.state.visibility)
        assertEquals(View.VISIBLE, view.state.binding.layout.visibility)
        assertEquals(View.GONE, view.pickupAddressCard.visibility)
        assertEquals(View.GONE, view.returnAddressCard.visibility)
    }
}
