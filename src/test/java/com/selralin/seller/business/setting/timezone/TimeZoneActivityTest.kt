/*
 * Tests open TimeZoneActivity straight from its class with a signed-in account, pick a zone row,
 * tap Done, and check what reached the ApiStandInServer. pickAndSave lays the list out tall enough
 * that every row is a child view. It checks which rows are marked, picks one and saves. storedZone
 * reads the saved zone back from the server. waitUntil only polls, so each test asserts on its own
 * afterwards. tearDown restores the JVM default time zone and signs the account out to uid 0.
 */
package com.selralin.seller.business.setting.timezone

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.registry.ServiceRegistry
import auth2.AccountManager2
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingTimeZoneCellBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingTimeZoneLayoutBinding
import com.bytedance.sdk.account.impl.AccountDelegate
import com.google.gson.JsonParser
import com.selralin.seller.business.user.service.IUserService
import java.util.TimeZone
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
import org.robolectric.shadows.ShadowToast
import standin.server.ApiStandInServer
import user.UserInfo

/** The time zone page, started by its class: it marks the shop's zone; a zone picked and saved is sent as the shop's time zone. */
@RunWith(RobolectricTestRunner::class)
class TimeZoneActivityTest {
    private val server = ApiStandInServer()
    /**
     * Kept so tearDown can restore the JVM default, whatever a test changes.
     */
    private val defaultTimeZone = TimeZone.getDefault()

    @Before
    fun setUp() {
        // The server's address is set before the account signs in and before any request is made.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(defaultTimeZone)
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Waits up to 10 s, sleeping before each idle. It never fails by itself, so a timeout shows up
     * at the caller's next assert.
     */
    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Returns null when data is missing or is not an object; a response with no body throws at
     * body!!.
     */
    private fun storedZone(): String? = ServiceLocator.httpClient().newCall(
        Request.Builder().url("https://seller.invalid/api/app/seller/shop/timezone").build()
    ).execute().use { response ->
        JsonParser.parseString(response.body!!.string()).asJsonObject.get("data")
            ?.takeIf { it.isJsonObject }?.asJsonObject?.get("timezone_name")?.asString
    }

    /** Opens the page by its class, checks that only the row of [marked] is marked, picks the row of [zone] and taps Done. */
    private fun pickAndSave(zone: String, marked: String? = null): TimeZoneActivity {
        // A bare explicit intent with no extras, so the page gets its zone only from the account
        // and its data.
        val page = Robolectric.buildActivity(TimeZoneActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), TimeZoneActivity::class.java)).setup().get()
        // The first child of the content frame is the root of the page's layout.
        val view = SettingTimeZoneLayoutBinding.bind(page.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) })
        waitUntil { view.list.state.getItems().isNotEmpty() }
        // Done stays disabled until a row is picked.
        assertFalse(view.doneBtn.isEnabled)
        // Measured and laid out at 1080 by 200000 px so that rows beyond one screen are also
        // created as children and can be found by tag.
        view.list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200_000, View.MeasureSpec.EXACTLY))
        view.list.layout(0, 0, 1080, 200_000)
        val rows = (0 until view.list.childCount).map { view.list.getChildAt(it) }
        // Row tags are zone ids. With marked null, listOfNotNull gives an empty list, so no row
        // may show its checkbox.
        assertEquals(listOfNotNull(marked), rows.filter { SettingTimeZoneCellBinding.bind(it).zoneCheckbox.visibility == View.VISIBLE }.map { it.tag })
        val row = rows.first { it.tag == zone }
        assertTrue(SettingTimeZoneCellBinding.bind(row).title.text.toString(), SettingTimeZoneCellBinding.bind(row).title.text.startsWith("GMT"))
        row.performClick()
        // Lets the pick's update to Done's state run before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(view.doneBtn.isEnabled)
        view.doneBtn.performClick()
        return page
    }

    @Test
    fun aZonePickedAndSavedIsSentAsTheShopsZoneAndThePageCloses() {
        val page = pickAndSave("Asia/Jakarta")
        waitUntil { page.isFinishing }

        assertTrue(page.isFinishing)
        assertEquals("Asia/Jakarta", storedZone())
    }

    @Test
    fun theSignedInShopsZoneFromItsCommonDataIsMarkedAndCarriedByTheRequests() {
        // Posts the shop's common data with zone America/Los_Angeles; refreshCommonData then loads
        // it, and the wait ends once it is held.
        ServiceLocator.httpClient().newCall(Request.Builder().url("https://seller.invalid/api/app/seller/common/set").post(
            """{"seller":{"seller_id":"7001","shop_region":"US","timezone":{"name":"America/Los_Angeles"}}}""".toRequestBody("application/json".toMediaType())
        ).build()).execute().close()
        val users = ServiceRegistry.first(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
        users.refreshCommonData(false)
        waitUntil { users.getCommonData(false) != null }

        // The zone from the common data is the marked row, even though Asia/Jakarta is picked.
        val page = pickAndSave("Asia/Jakarta", marked = "America/Los_Angeles")
        waitUntil { page.isFinishing }
        val update = server.asked.first { it.startsWith("/api/app/seller/shop/timezone/update") }
        // The update's recorded path carries the marked zone, with its slash URL-encoded:
        // America/Los_Angeles becomes America%2FLos_Angeles.
        assertTrue(update, "timezone_name=America%2FLos_Angeles" in update)
    }

    @Test
    fun aSaveThatFailsKeepsThePageOpenWithItsToast() {
        // The server is stopped before the page opens. The zone list still fills, because
        // pickAndSave needs rows to pick, but the save fails.
        server.stop()
        val page = pickAndSave("Asia/Jakarta")
        waitUntil { ShadowToast.shownToastCount() > 0 }

        // The latest toast's view is read as a TextView to get its message.
        assertEquals("Time zone save failed", (ShadowToast.getLatestToast().view as TextView).text.toString())
        assertFalse(page.isFinishing)
    }
}
