/*
 * Opens the reward center through the router from a plain activity, then builds the started
 * RewardActivity by hand from the recorded intent. The first load finds nothing on the server, so
 * the page offers Retry. The test then posts a reward center body to the server, clicks Retry and
 * waits for the server's tab and voucher to show. setUp and tearDown start and stop the server and
 * set and clear the base URL property around each test.
 */
package reward

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.router.SmartRouter
import com.selralin.seller.business.reward.RewardActivity
import java.net.HttpURLConnection
import java.net.URL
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
import standin.server.ApiStandInServer

/** The reward center (route rewards/detail when no page that can hold its sheet is on top): its tabs and sections come from the server, and its retry asks again. */
@RunWith(RobolectricTestRunner::class)
class RewardActivityTest {
    private val server = ApiStandInServer()
    private lateinit var base: String

    @Before
    fun setUp() {
        base = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, base)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Posts raw JSON to a path under the server base and returns the HTTP status, disconnecting
     * once the code is read. The test uses it to store the answer that the page fetches on retry.
     */
    private fun post(path: String, json: String) = (URL(base + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        outputStream.write(json.toByteArray())
        responseCode.also { disconnect() }
    }

    /**
     * Idles the main looper every 10 ms until done() holds or ten seconds pass. On timeout it
     * returns quietly, and the assertion that follows reports the failure.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Collects the view and its descendants depth first and skips any subtree that isn't shown, so
     * the texts of hidden views don't count.
     */
    private fun shown(view: View): List<View> = if (!view.isShown) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(page: Activity) = shown(page.window.decorView).mapNotNull { (it as? TextView)?.text?.toString() }

    @Test
    fun theRouteOpensThePageWhichShowsTheServersRewardsAfterARetry() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(SmartRouter.buildRoute(from, "ttseller://rewards/detail").open())
        var started: Intent? = null
        awaitMain {
            // started keeps the first intent it sees, because nextStartedActivity takes each
            // intent off the queue.
            started = started ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            started != null
        }
        assertEquals(RewardActivity::class.java.name, started?.component?.className)
        val page = Robolectric.buildActivity(RewardActivity::class.java, started).setup().get()

        // the server has no reward center yet: the page offers a retry
        awaitMain { "Retry" in texts(page) }
        // Retry is looked up before the post, while the failed state is still on screen.
        val retry = shown(page.window.decorView).first { (it as? TextView)?.text?.toString() == "Retry" }
        // The body gives one tab, Coupons, and one section whose cell carries the voucher title
        // that the retried load should show.
        assertEquals(200, post("api/app/seller/incentives/benefit_center", """{"tab_info": [{"benefit_name": "Coupons", "benefit_type": 1}],
            "benefit_type": 1, "sections": [{"key": "r", "cells": [{"cell_type": 33, "key": "c1", "cell_items": [{"key": "c1", "title": "Free shipping voucher"}]}]}]}"""))
        retry.performClick()
        awaitMain { "Free shipping voucher" in texts(page) }
        // The whole text list is the failure message, so a mismatch shows everything that was on
        // screen.
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("Coupons", "Free shipping voucher")))
    }
}
