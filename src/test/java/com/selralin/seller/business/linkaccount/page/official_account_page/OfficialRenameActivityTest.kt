/*
 * Drives OfficialRenameActivity under Robolectric, opened with creator_name "ann". Each test types
 * into the first shown MuxEditTextField and clicks the first shown MuxButton. It then checks the
 * toast, the field's reminder text and the paths the server recorded in server.asked. The base URL
 * from server.start() is set as a system property before each page is built and cleared after.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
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
import standin.server.ApiStandInServer

/** The official account's rename page, started by its class: it sends the new shop name and shows the server's answer. */
@RunWith(RobolectricTestRunner::class)
class OfficialRenameActivityTest {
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

    private fun start() = Robolectric.buildActivity(
        OfficialRenameActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), OfficialRenameActivity::class.java).putExtra("creator_name", "ann")
    ).setup().get()

    @Test
    fun aNewNameIsSentAndTheAnswerShownBeforeThePageCloses() {
        val page = start()
        page.find<MuxEditTextField>().setText("Sunny  shop")
        page.find<MuxButton>().performClick()
        // Finishing and the toast may arrive in either order, so both are awaited in one
        // condition.
        await { page.isFinishing && ShadowToast.getLatestToast() != null }
        assertTrue(server.asked.any { "/creator/official_creator/upgrade" in it })
        assertEquals("Seller shop all confirm p2", (ShadowToast.getLatestToast().view as android.widget.TextView).text.toString())
    }

    @Test
    fun aBlankNameIsRefusedInTheFieldWithoutARequest() {
        val page = start()
        page.find<MuxEditTextField>().setText(" ")
        page.find<MuxButton>().performClick()
        // One idle is enough here: the refusal waits on no network answer.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.window.decorView.texts().contains("Reminder name"))
        // The shorter path still matches the upgrade path seen in the first test, so any upgrade
        // request would be caught.
        assertTrue(server.asked.none { "/official_creator/upgrade" in it })
    }

    /**
     * The first shown view of type T in pre-order, so a new shown field or button placed earlier
     * in the tree would be picked instead; first throws when none is shown.
     */
    private inline fun <reified T : View> OfficialRenameActivity.find(): T = window.decorView.all().filterIsInstance<T>().first { it.isShown }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * Only shown TextViews count, so a reminder in a hidden view does not match.
     */
    private fun View.texts() = all().filterIsInstance<android.widget.TextView>().filter { it.isShown }.map { it.text.toString() }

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
