/*
 * Opens LinkedAccountActivity in Robolectric against a local API server and drives it only through
 * its views and fragments. Each test first posts the answers the server should give for creator
 * info and invite checks, then starts the page, because the page reads on start. The tests find
 * views by walking the whole window tree and clicking them. They then wait until texts, fragments
 * or the server's recorded paths change. The first test covers the list and its unlink dialog; the
 * others cover the new account fragment's submit with a refused verdict and an accepted one.
 */
package com.selralin.seller.business.linkaccount.page.marketing_account_page

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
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
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer

/** The marketing accounts page, started by its class: the linked creators, unlinking one, inviting a new one by name. */
@RunWith(RobolectricTestRunner::class)
class LinkedAccountActivityTest {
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

    @Test
    fun theLinkedCreatorsShowAndAnUnlinkedOneReachesTheServer() {
        // Two CHANNEL creators with ann first, so the unlink below can remove ann and leave bob.
        post("api/app/seller/creator/info/set", """{"shop_creators":[
            {"creator":{"creator_name":"ann","oec_id":"oec1"},"role":"CHANNEL"},
            {"creator":{"creator_name":"bob","oec_id":"oec2"},"role":"CHANNEL"}]}""")
        val page = Robolectric.buildActivity(LinkedAccountActivity::class.java).setup().get()
        await { page.texts().containsAll(listOf("ann", "bob")) }

        // The first trailing icon in the walk's order belongs to the first row, which is ann's, as
        // the later check shows.
        page.window.decorView.all().first { it.id == com.selralin.seller.R.id.trailing_icon }.performClick()
        // Lets the dialog's fragment transaction run before the lookup; the cast fails the test if
        // the dialog never showed.
        idle()
        val dialog = page.supportFragmentManager.findFragmentByTag("UnlinkDialog") as MuxAlertDialog
        dialog.requireView().all().filterIsInstance<TextView>().first { it.text == "Link account action unlink" }.performClick()
        // texts() also reads hidden TextViews, so ann must leave the view tree, not just be
        // hidden.
        await { "ann" !in page.texts() && "bob" in page.texts() }
        assertTrue(server.asked.any { "/creator/unbind" in it })
    }

    @Test
    fun anInvitedNameReachesTheServerAndItsVerdictShows() {
        // No creators but a remaining count lands the page on the new account fragment.
        post("api/app/seller/creator/info/set", """{"shop_creators":[],"remain_data":{"remain_count":2}}""")
        // A nonzero code with a message is the verdict expected to show in the sheet.
        post("api/app/seller/creator/agg/verify/invite/set", """{"code":98001,"error_message":"No such creator"}""")
        val page = Robolectric.buildActivity(LinkedAccountActivity::class.java).setup().get()
        await { page.supportFragmentManager.findFragmentByTag("LinkedNewAccountFragment")?.view != null }
        val fragment = page.supportFragmentManager.findFragmentByTag("LinkedNewAccountFragment")!!
        fragment.requireView().all().filterIsInstance<android.widget.EditText>().first().setText("nobody")
        fragment.requireView().all().first { it.id == com.selralin.seller.R.id.submit_button }.performClick()
        // The verdict sheet belongs to the fragment's child manager, not the activity's.
        await { fragment.childFragmentManager.findFragmentByTag("sheet")?.view != null }
        assertTrue(server.asked.any { "/creator/agg/verify/invite" in it })
        val dialog = fragment.childFragmentManager.findFragmentByTag("sheet") as MuxAlertDialog
        assertTrue(dialog.requireView().all().filterIsInstance<TextView>().any { it.text == "No such creator" })
    }

    @Test
    fun anAcceptedInvitationOpensTheResultPage() {
        post("api/app/seller/creator/info/set", """{"shop_creators":[],"remain_data":{"remain_count":2,"remain_seconds":600}}""")
        post("api/app/seller/creator/agg/verify/invite/set", """{"code":0}""")
        val page = Robolectric.buildActivity(LinkedAccountActivity::class.java).setup().get()
        await { page.supportFragmentManager.findFragmentByTag("LinkedNewAccountFragment")?.view != null }
        val fragment = page.supportFragmentManager.findFragmentByTag("LinkedNewAccountFragment")!!
        fragment.requireView().all().filterIsInstance<android.widget.EditText>().first().setText("ann")
        fragment.requireView().all().first { it.id == com.selralin.seller.R.id.submit_button }.performClick()
        // An accepted invitation finishes this page after starting the result page.
        await { page.isFinishing }
        val next = shadowOf(page).nextStartedActivity
        assertEquals(LinkedNewAccountResultActivity::class.java.name, next.component?.className)
        // Expected from the posted remain_seconds of 600.
        assertEquals(10, next.getIntExtra("TIME_LIMIT", -1))
    }

    private fun post(path: String, body: String) {
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/$path")
                .post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
    }

    /**
     * Pre-order walk: the view first, then each child's subtree by index. For example, a group
     * with children A (holding a1) and B gives [group, A, a1, B].
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    private fun LinkedAccountActivity.texts() = window.decorView.all().filterIsInstance<TextView>().map { it.text.toString() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertEquals(true, done())
    }
}
