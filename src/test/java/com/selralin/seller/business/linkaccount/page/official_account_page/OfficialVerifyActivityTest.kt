/*
 * Drives OfficialVerifyActivity under Robolectric, opened with the extras the official page
 * passes: an auth code, the user's info and verify data with a matching shop name. start() waits
 * until bottomLayout is visible before handing the page over. Each test clicks titleText first,
 * optionally fills editField, then clicks button. It then checks either the bind request in
 * server.asked with its toast, or the field's leading text with no request sent.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountOfficialVerifyMainActivityBinding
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
import org.robolectric.shadows.ShadowToast
import seller.TTUserInfo
import seller.VerifyCreatorAvailabilityData
import standin.server.ApiStandInServer

/** The official account's verify page, started by its class as the official page opens it: the link request reaches the server. */
@RunWith(RobolectricTestRunner::class)
class OfficialVerifyActivityTest {
    private val server = ApiStandInServer()

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    private fun start(): OfficialVerifyActivity {
        // The casts to Parcelable make Kotlin pick putExtra(String, Parcelable) for both objects.
        val page = Robolectric.buildActivity(
            OfficialVerifyActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), OfficialVerifyActivity::class.java)
                .putExtra("auth_code", "code1")
                .putExtra("ttuser_info", TTUserInfo(openId = "op1", uniqId = "ann_tt", nickname = "Ann") as Parcelable)
                .putExtra("verify_data", VerifyCreatorAvailabilityData(isShopNameMatch = true) as Parcelable)
        ).setup().get()
        // Until bottomLayout shows, the page is not ready to act on, so every test starts only
        // after this wait.
        await { page.views.bottomLayout.visibility == View.VISIBLE }
        return page
    }

    private val OfficialVerifyActivity.views: LinkAccountOfficialVerifyMainActivityBinding
        get() = binding

    @Test
    fun anAgreedLinkSendsTheShopNameToTheServerAndShowsItsAnswer() {
        val page = start()
        assertTrue(page.window.decorView.texts().containsAll(listOf("ann_tt", "Ann")))
        page.views.titleText.performClick()
        page.views.editField.setText("Ann shop")
        // Checked after text is entered, before the click that sends the request.
        assertTrue(page.views.button.isEnabled)
        page.views.button.performClick()
        await { ShadowToast.getLatestToast() != null }
        assertTrue(server.asked.any { "/creator/official_creator/bind" in it })
        // The stand-in answers with the request itself, which holds no verification: the page shows its unknown error.
        assertEquals("Mgl unknown error prompt", (ShadowToast.getLatestToast().view as TextView).text.toString())
    }

    @Test
    fun anEmptyShopNameIsRefusedWithoutARequest() {
        val page = start()
        page.views.titleText.performClick()
        // No text was entered, so the shop name is empty when clicked.
        page.views.button.performClick()
        // Awaited rather than read at once, since the refusal text may be set by posted UI work.
        await { page.views.editField.binding.leadingText.text.toString() == "Shop name empty" }
        assertTrue(server.asked.none { "/creator/official_creator/bind" in it })
    }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * No isShown filter: hidden TextViews count too.
     */
    private fun View.texts() = all().filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Polls every 20 ms for up to 10 seconds while running the main looper; the last assertion
     * fails the test on timeout.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(true, done())
    }
}
