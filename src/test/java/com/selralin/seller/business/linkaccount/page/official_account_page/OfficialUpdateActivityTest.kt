/*
 * Drives OfficialUpdateActivity under Robolectric, opened with creator_name, user_name and oec_id
 * extras. Each test acts on views reached through the page's private binding, then awaits the
 * toast and checks the paths recorded in server.asked. The upgrade test and the failure test both
 * click policyText before updateBtn; the failure test stops the server only after setup, so only
 * the upgrade request fails. Unlinking goes through the SecondCheckDialog before any request is
 * sent.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountOfficialUpdateMainActivityBinding
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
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

/** The official account's update page, started by its class: upgrading and unlinking reach the server and show its answer. */
@RunWith(RobolectricTestRunner::class)
class OfficialUpdateActivityTest {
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

    /**
     * user_name "ann_tt" is the text the unlink test expects the page to show.
     */
    private fun start() = Robolectric.buildActivity(
        OfficialUpdateActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), OfficialUpdateActivity::class.java)
            .putExtra("creator_name", "ann").putExtra("user_name", "ann_tt").putExtra("oec_id", "oec1")
    ).setup().get()

    /**
     * Reads the private field named binding by reflection; getDeclaredField throws if that field
     * is renamed.
     */
    private val OfficialUpdateActivity.views: LinkAccountOfficialUpdateMainActivityBinding
        get() = OfficialUpdateActivity::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(this) as LinkAccountOfficialUpdateMainActivityBinding

    @Test
    fun anAgreedUpgradeReachesTheServerAndItsAnswerShowsAsThePageCloses() {
        val page = start()
        page.views.policyText.performClick()
        page.views.updateBtn.performClick()
        await { page.isFinishing && ShadowToast.getLatestToast() != null }
        assertTrue(server.asked.any { "/creator/official_creator/upgrade" in it })
        assertEquals("Magellan b2b connection vag success toast", toastText())
    }

    @Test
    fun unlinkingAsksFirstThenReachesTheServer() {
        val page = start()
        assertTrue(page.window.decorView.texts().contains("ann_tt"))
        page.views.unlinkCardBinding.button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = page.supportFragmentManager.findFragmentByTag("SecondCheckDialog") as MuxAlertDialog
        // Checked while the dialog is open and before it is accepted: the first button alone must
        // not send the unbind.
        assertTrue(server.asked.none { "/creator/unbind" in it })
        // first throws if no TextView in the dialog has exactly this text, failing the test at
        // this line.
        dialog.requireView().all().filterIsInstance<TextView>().first { it.text == "Account bind oec unlink pop button1" }.performClick()
        await { page.isFinishing && ShadowToast.getLatestToast() != null }
        assertTrue(server.asked.any { "/creator/unbind" in it })
        assertEquals("Magellan b2b generic vag unlinked toast", toastText())
    }

    @Test
    fun anUpgradeThatFailsShowsTheSystemErrorAndStays() {
        val page = start()
        // Stopped after setup, so the page opens normally and only the upgrade request fails.
        server.stop()
        page.views.policyText.performClick()
        page.views.updateBtn.performClick()
        await { ShadowToast.getLatestToast() != null }
        assertEquals("Account bind system error", toastText())
        // Unlike the success case, the page stays open after the error toast.
        assertTrue(!page.isFinishing)
    }

    private fun toastText() = (ShadowToast.getLatestToast().view as TextView).text.toString()

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * No isShown filter: text in hidden views matches as well.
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
