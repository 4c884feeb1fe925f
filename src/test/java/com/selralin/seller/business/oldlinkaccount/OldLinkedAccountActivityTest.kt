/*
 * Robolectric tests for the old linked accounts page, started directly by its class. One test
 * lists two creators from the creator info answer and unlinks the first through the unlink dialog.
 * The other two use the invite fragment the page adds itself: one is blocked locally when no links
 * remain, and one sends the invite and shows the server's error message. Answers are posted
 * through post() before the page starts, and await() polls the main looper until views, toasts or
 * recorded requests appear.
 */
package com.selralin.seller.business.oldlinkaccount

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.selralin.seller.R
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
import org.robolectric.shadows.ShadowToast
import standin.server.ApiStandInServer

/** The old linked accounts page, started by its class: the linked creators with unlinking, and inviting one by role and name. */
@RunWith(RobolectricTestRunner::class)
class OldLinkedAccountActivityTest {
    /**
     * A fresh server for each test instance, started in setUp and stopped in tearDown.
     */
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
    fun theLinkedCreatorsShowAndAnUnlinkedOneLeavesTheList() {
        // Two linked creators, ann with oec1 and bob with oec2, with no remain_data.
        post("api/app/seller/creator/info/set", """{"shop_creators":[
            {"creator":{"creator_name":"ann","oec_id":"oec1"}},{"creator":{"creator_name":"bob","oec_id":"oec2"}}]}""")
        val page = Robolectric.buildActivity(OldLinkedAccountActivity::class.java).setup().get()
        await { page.texts().containsAll(listOf("ann", "bob")) }

        // The first trailing icon in the view tree is on ann's row, the first creator listed.
        page.window.decorView.all().first { it.id == R.id.trailing_icon }.performClick()
        // Runs the click's posted work so the dialog fragment is added before it is looked up.
        idle()
        val dialog = page.supportFragmentManager.findFragmentByTag("UnlinkDialog") as MuxAlertDialog
        // The dialog's confirm text is "Link account action unlink".
        dialog.requireView().all().filterIsInstance<TextView>().first { it.text == "Link account action unlink" }.performClick()
        // Waits for both ann's removal and the toast, so the check on the next line sees the
        // unbind request already made.
        await { "ann" !in page.texts() && ShadowToast.getLatestToast() != null }
        assertTrue(server.asked.any { "/creator/unbind" in it })
        // Only the unlinked creator leaves; bob's row stays.
        assertTrue("bob" in page.texts())
    }

    @Test
    fun anInvitationWithoutLinksLeftIsRefusedWithoutARequest() {
        // No creators and a remain_count of 0, so no invitations are left.
        post("api/app/seller/creator/info/set", """{"shop_creators":[],"remain_data":{"remain_count":0}}""")
        val fragment = newAccountPage()
        fragment.requireView().all().filterIsInstance<EditText>().first().setText("ann")
        // The name is filled in so the refusal comes from the count, not from an empty field.
        fragment.binding.submitButton.performClick()
        await { ShadowToast.getLatestToast() != null }
        assertEquals("Count time max limit tip", toastText())
        // The limit is checked before any invite request is sent.
        assertTrue(server.asked.none { "/creator/agg/verify/invite" in it })
    }

    @Test
    fun anInvitedNameReachesTheServerAndItsRefusalShows() {
        // Two invitations remain, so the submit goes on to the invite request.
        post("api/app/seller/creator/info/set", """{"shop_creators":[],"remain_data":{"remain_count":2}}""")
        // A non-zero code with an error message, which the page shows as the toast text.
        post("api/app/seller/creator/agg/verify/invite/set", """{"code":98001,"error_message":"No such creator"}""")
        val fragment = newAccountPage()
        fragment.requireView().all().filterIsInstance<EditText>().first().setText("nobody")
        fragment.binding.submitButton.performClick()
        await { ShadowToast.getLatestToast() != null }
        assertTrue(server.asked.any { "/creator/agg/verify/invite" in it })
        assertEquals("No such creator", toastText())
    }

    private fun newAccountPage(): OldLinkedNewAccountFragment {
        val page = Robolectric.buildActivity(OldLinkedAccountActivity::class.java).setup().get()
        // The page adds its new-account fragment itself, so the test waits until that fragment's
        // view exists.
        await { page.supportFragmentManager.findFragmentByTag("OldLinkedNewAccountFragment")?.view != null }
        return page.supportFragmentManager.findFragmentByTag("OldLinkedNewAccountFragment") as OldLinkedNewAccountFragment
    }

    /**
     * Posts the body to the given path, relative to the same host the tests use for other answers.
     */
    private fun post(path: String, body: String) {
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/$path")
                .post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
    }

    /**
     * Assumes the latest toast's view is a TextView. getLatestToast() returning null makes this
     * throw.
     */
    private fun toastText() = (ShadowToast.getLatestToast().view as TextView).text.toString()

    /**
     * The view followed by all descendants, depth first.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * Includes hidden TextViews, so a removed row must leave the view tree to drop out.
     */
    private fun OldLinkedAccountActivity.texts() = window.decorView.all().filterIsInstance<TextView>().map { it.text.toString() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls up to 10 seconds with 20 ms sleeps and fails if done() is still false at the end.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertEquals(true, done())
    }
}
