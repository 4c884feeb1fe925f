package com.selralin.seller.business.linkaccount.page.entrance_page

import android.content.Intent
import android.os.Looper
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountEntranceActivityBinding
import com.selralin.seller.business.linkaccount.page.marketing_account_page.LinkedAccountActivity
import com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.NewOfficialAccountActivity
import com.selralin.seller.business.linkaccount.page.official_account_page.OfficialAccountActivity
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer

/** The link account entrance, started by its class: the official entry reads the creator from the server and opens its page; the marketing entry opens the marketing page. */
@RunWith(RobolectricTestRunner::class)
class AccountEntranceActivityTest {
    private val server = ApiStandInServer()
    /**
     * Controllers of every started page, kept so tearDown can end them.
     */
    private val pages = mutableListOf<ActivityController<AccountEntranceActivity>>()

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
    }

    @After
    fun tearDown() {
        // Pages are ended first, while the server still answers any request they have in flight.
        pages.forEach { it.pause().stop().destroy() }
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun theOfficialEntryOpensTheOfficialPageAndTheMarketingEntryItsPage() {
        post("""{"shop_creators":[{"creator":{"creator_name":"ann","oec_id":"oec1"},"is_org_account":false}]}""")
        val page = start()

        page.views.officialAccountEntrance.performClick()
        // The official page opens only once the creator info has arrived, so its start is polled
        // for.
        val official = await { shadowOf(page).nextStartedActivity }
        assertEquals(OfficialAccountActivity::class.java.name, official.component?.className)

        page.views.primaryLayout.performClick()
        // The marketing entry starts its page at once, so no wait is needed.
        assertEquals(LinkedAccountActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    @Test
    fun theOfficialEntryOpensTheNewOfficialPageForAnOrgAccount() {
        post("""{"shop_creators":[{"creator":{"creator_name":"ann","oec_id":"oec1"},"is_org_account":true}]}""")
        val page = start()

        page.views.officialAccountEntrance.performClick()
        val official = await { shadowOf(page).nextStartedActivity }
        assertEquals(NewOfficialAccountActivity::class.java.name, official.component?.className)
    }

    @Test
    fun aRecreatedEntranceDoesNotOpenTheOfficialPageAgain() {
        post("""{"shop_creators":[{"creator":{"creator_name":"ann","oec_id":"oec1"},"is_org_account":false}]}""")
        // The controller is kept, not just the activity, so the page can be recreated later.
        val controller = Robolectric.buildActivity(
            AccountEntranceActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AccountEntranceActivity::class.java)
        ).also { pages += it }.setup()
        controller.get().views.officialAccountEntrance.performClick()
        assertEquals(OfficialAccountActivity::class.java.name, await { shadowOf(controller.get()).nextStartedActivity }.component?.className)

        // A rotation keeps the loaded state; only a tap opens the official page.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity is null when no activity has been started since the last read, so
        // nothing opened on its own after recreation.
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    private fun post(body: String) {
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/api/app/seller/creator/info/set")
                .post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
    }

    /**
     * setup() runs the page through create, start and resume, and the controller is stored for
     * tearDown.
     */
    private fun start(): AccountEntranceActivity = Robolectric.buildActivity(
        AccountEntranceActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), AccountEntranceActivity::class.java)
    ).also { pages += it }.setup().get()

    /**
     * Reads the activity's private binding field by reflection; renaming that field makes this
     * throw.
     */
    private val AccountEntranceActivity.views: LinkAccountEntranceActivityBinding
        get() = AccountEntranceActivity::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(this) as LinkAccountEntranceActivityBinding

    /**
     * Reads once before idling, then polls every 20 ms for at most 10 s; if the value is still
     * null after that, the !! throws.
     */
    private fun <T : Any> await(read: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        var value = read()
        while (value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            value = read()
        }
        return value!!
    }
}
