package com.selralin.seller.business.setting.timezone

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import auth2.AccountManager2
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingTimeZoneCellBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingTimeZoneLayoutBinding
import com.bytedance.sdk.account.impl.AccountDelegate
import com.google.gson.JsonParser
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
import standin.server.ApiStandInServer
import user.UserInfo

/** The time zone page, started by its class: a zone picked and saved is sent as the shop's time zone. */
@RunWith(RobolectricTestRunner::class)
class TimeZoneActivityTest {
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

    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun storedZone(): String? = ServiceLocator.httpClient().newCall(
        Request.Builder().url("https://seller.invalid/api/app/seller/shop/timezone").build()
    ).execute().use { response ->
        JsonParser.parseString(response.body!!.string()).asJsonObject.get("data")
            ?.takeIf { it.isJsonObject }?.asJsonObject?.get("timezone_name")?.asString
    }

    /** Opens the page by its class, picks the row of [zone] and taps Done. */
    private fun pickAndSave(zone: String): TimeZoneActivity {
        val page = Robolectric.buildActivity(TimeZoneActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), TimeZoneActivity::class.java)).setup().get()
        val view = SettingTimeZoneLayoutBinding.bind(page.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) })
        waitUntil { view.list.state.getItems().isNotEmpty() }
        assertFalse(view.doneBtn.isEnabled)
        view.list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200_000, View.MeasureSpec.EXACTLY))
        view.list.layout(0, 0, 1080, 200_000)
        val row = (0 until view.list.childCount).map { view.list.getChildAt(it) }.first { it.tag == zone }
        assertTrue(SettingTimeZoneCellBinding.bind(row).title.text.toString(), SettingTimeZoneCellBinding.bind(row).title.text.startsWith("GMT"))
        row.performClick()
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
    fun aSaveThatFailsKeepsThePageOpenWithItsToast() {
        server.stop()
        val page = pickAndSave("Asia/Jakarta")
        waitUntil { ShadowToast.shownToastCount() > 0 }

        assertEquals("Time zone save failed", (ShadowToast.getLatestToast().view as TextView).text.toString())
        assertFalse(page.isFinishing)
    }
}
