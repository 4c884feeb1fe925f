/*
 * Tests ConfirmAddressActivity. start() builds the page with a Parcelable AppEntity under
 * "render_data" and binds the activity's content view; the tests then tap the resident or business
 * address option and the confirm button. The first test reads the stored consent back from the
 * server's address_consent/get endpoint to see which choice was sent. The second stops the server
 * before confirming and expects the error toast, with the page still open. setUp signs an account
 * in and points ServiceLocator at the server, and tearDown undoes both.
 */
package com.selralin.seller.business.sellerinfo.business_info

import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import auth2.AccountManager2
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoBussinessAddressConfirmActivityBinding
import com.bytedance.sdk.account.impl.AccountDelegate
import com.google.gson.JsonParser
import com.selralin.seller.R
import net.cyleza.ServiceLocator
import okhttp3.Request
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
import org.robolectric.shadows.ShadowToast
import seller.AppEntity
import standin.server.ApiStandInServer
import user.UserInfo

/** The address confirmation page, started by its class with the address row: the seller says which address it is and the choice is sent. */
@RunWith(RobolectricTestRunner::class)
class ConfirmAddressActivityTest {
    private val server = ApiStandInServer()

    @Before
    fun setUp() {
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
     * Polls every 20 ms and idles the main looper each round. It gives up after 10 seconds without
     * failing, leaving the failure to the assertions that follow.
     */
    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun start(): Pair<ConfirmAddressActivity, SellerInfoBussinessAddressConfirmActivityBinding> {
        // The page reads its address row from the "render_data" extra. The cast picks the
        // Parcelable overload of putExtra.
        val intent = Intent(RuntimeEnvironment.getApplication(), ConfirmAddressActivity::class.java)
            .putExtra("render_data", AppEntity(key = "Registered address", value = "1 Main St, Springfield", addressConsentStatus = 2) as Parcelable)
        val page = Robolectric.buildActivity(ConfirmAddressActivity::class.java, intent).setup().get()
        // The binding is bound to the layout root, which is the first child of
        // android.R.id.content.
        val view = SellerInfoBussinessAddressConfirmActivityBinding.bind(
            (page.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0))
        return page to view
    }

    @Test
    fun theChosenAddressIsSentAndThePageCloses() {
        val (page, view) = start()
        assertEquals("1 Main St, Springfield", view.addressInfo.title.text.toString())
        // Nothing chosen yet: confirming is not offered.
        assertFalse(view.confirmBtn.isEnabled)

        // Choosing the resident address enables confirm and shows that option's tips.
        view.residentAddr.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(view.confirmBtn.isEnabled)
        assertEquals(View.VISIBLE, view.residentAddrTips.visibility)
        // Sleeps on the test thread, not the looper, so only wall-clock time passes between the
        // two taps.
        Thread.sleep(350)
        // Switching to the business address hides the resident tips again. This is the choice that
        // confirm then sends.
        view.businessAddr.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, view.residentAddrTips.visibility)

        view.confirmBtn.performClick()
        // Waits until the page is finishing and at least one toast has been shown.
        waitUntil { page.isFinishing && ShadowToast.shownToastCount() > 0 }
        assertTrue(page.isFinishing)
        assertEquals(page.getString(R.string.address_consent_success), (ShadowToast.getLatestToast().view as TextView).text.toString())
        // Reads back from the server what the confirm call stored. is_biz_address is true because
        // the business address was chosen last.
        val stored = ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/api/app/seller/profile/address_consent/get").build()
        ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject.getAsJsonObject("data") }
        assertEquals(true, stored.get("is_biz_address").asBoolean)
    }

    @Test
    fun aFailedSendKeepsThePageWithItsToast() {
        val (page, view) = start()
        view.businessAddr.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With the server stopped, the confirm request fails and the page takes its error path.
        server.stop()
        view.confirmBtn.performClick()
        waitUntil { ShadowToast.shownToastCount() > 0 }
        assertEquals(page.getString(R.string.address_consent_error), (ShadowToast.getLatestToast().view as TextView).text.toString())
        // After a failed send, the page stays open.
        assertFalse(page.isFinishing)
    }
}
