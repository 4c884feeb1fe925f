package missions

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.router.SmartRouter
import com.selralin.seller.business.missions.MissionsActivity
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

/** The mission center (route missions/detail when no page that can hold its sheet is on top): its sections come from the server, and its retry asks again. */
@RunWith(RobolectricTestRunner::class)
class MissionsActivityTest {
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
     * Sends json to the server and returns the status; reading responseCode is what sends the
     * request, and the connection is closed after it.
     */
    private fun post(path: String, json: String) = (URL(base + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        outputStream.write(json.toByteArray())
        responseCode.also { disconnect() }
    }

    /**
     * Polls done every 10 ms for up to 10 s, idling the main looper each time; a timeout returns
     * quietly and leaves the failure to the next assert or lookup.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Collects the visible views in depth-first order; a view that is not shown is dropped
     * together with its whole subtree.
     */
    private fun shown(view: View): List<View> = if (!view.isShown) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(page: Activity) = shown(page.window.decorView).mapNotNull { (it as? TextView)?.text?.toString() }

    @Test
    fun theRouteOpensThePageWhichShowsTheServersMissionsAfterARetry() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(SmartRouter.buildRoute(from, "ttseller://missions/detail").open())
        var started: Intent? = null
        awaitMain {
            // nextStartedActivity removes what it returns, so the first intent found is kept
            // rather than asked for again; it is looked up on the application's shadow, not on
            // from's.
            started = started ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            started != null
        }
        assertEquals(MissionsActivity::class.java.name, started?.component?.className)
        // Started intents are not launched by Robolectric, so the page is built here from the
        // routed one.
        val page = Robolectric.buildActivity(MissionsActivity::class.java, started).setup().get()

        // the server has no mission center yet: the page offers a retry
        awaitMain { "Retry" in texts(page) }
        val retry = shown(page.window.decorView).first { (it as? TextView)?.text?.toString() == "Retry" }
        assertEquals(200, post("api/app/seller/tasks/mission_center", """{"tab_info": [{"title": "Missions", "mission_type": 1}],
            "cur_mission_type": 1, "sections": [{"key": "s", "cells": [{"cell_type": 33, "key": "t1", "cell_items": [{"key": "t1", "title": "Start selling"}]}]}]}"""))
        retry.performClick()
        awaitMain { "Start selling" in texts(page) }
        assertTrue(texts(page).toString(), "Start selling" in texts(page))
    }
}
