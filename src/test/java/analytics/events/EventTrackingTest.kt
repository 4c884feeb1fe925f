/*
 * Checks how events built in different ways reach the sink each test installs through
 * GlobalTrackParams.init, and which value wins when several sources set the same key. Events sent
 * with sendEvent are read from the last entry of the sink's list, while those sent through
 * TrackUtils or from a view are polled for by name. LaunchEvent and ChatPage at the end give an
 * event with a declared field and a trackable activity with its own params.
 */
package analytics.events

import android.app.Activity
import android.os.Looper
import android.view.View
import app.albedor.PageTrackable
import com.alvabex.lib.track.TrackParams
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList
import trackcore.ChainType
import tracking.EventSink
import tracking.GlobalTrackParams
import tracking.TrackUtils

@RunWith(RobolectricTestRunner::class)
class EventTrackingTest {

    /**
     * Copy-on-write because the sink may be called from a background dispatcher while the test
     * thread reads the list.
     */
    private val sent = CopyOnWriteArrayList<Pair<String, JSONObject?>>()

    @Before
    fun setUp() {
        GlobalTrackParams.init(RuntimeEnvironment.getApplication(), object : EventSink {
            override fun onEvent(name: String, params: JSONObject?) {
                sent.add(name to params)
            }
        })
    }

    /**
     * Only for sends that reach the sink before sendEvent returns; it throws
     * NoSuchElementException on an empty list.
     */
    private fun last(): Pair<String, JSONObject?> = sent.last()

    /** Events sent with send() are reported on a background dispatcher. */
    private fun sentEvent(name: String): JSONObject {
        val deadline = System.currentTimeMillis() + 10_000
        // Polls by name for up to 10 seconds, idling the main looper each round so work posted
        // there can deliver.
        while (sent.none { it.first == name } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return sent.first { it.first == name }.second!!
    }

    @Test
    fun builtEventReachesTheSinkWithItsNameAndParams() {
        EventBuilder("rd_scan_code_result").put("result_code", 1).param("source", "camera").sendEvent()

        val (name, params) = last()
        assertEquals("rd_scan_code_result", name)
        assertEquals(1, params!!.getInt("result_code"))
        assertEquals("camera", params.getString("source"))
    }

    @Test
    fun pageTrackerBaseParamsYieldToTheEventsOwn() {
        // The base params are applied first: the event's page_name and type replace base_page,
        // while shop_id, which the event does not set, is kept.
        val tracker = PageEventTracker { pageName("base_page"); put("shop_id", "s1") }

        tracker.reportPageShow("home_page", mapOf("type" to "popup")).sendEvent()

        val params = last().second!!
        assertEquals("home_page", params.getString("page_name"))
        assertEquals("popup", params.getString("type"))
        assertEquals("s1", params.getString("shop_id"))
    }

    @Test
    fun nodeParamsFillOnlyWhatTheEventLacksAndTheChildWins() {
        val page = node(null, "page_name" to "chat_page", "module_name" to "page_module")
        val cell = node(page, "module_name" to "card")

        // The event's page_name beats both nodes, and module_name comes from the child cell, card,
        // rather than the page's page_module.
        TrackUtils.sendEventFromNode(cell, "button_click") { put("click_for", "send") ; put("page_name", "own") }

        val params = sentEvent("button_click")
        assertEquals("send", params.getString("click_for"))
        assertEquals("own", params.getString("page_name"))
        assertEquals("card", params.getString("module_name"))
    }

    @Test
    fun eventFieldsOverrideParamsOfTheSameKey() {
        LaunchEvent().put("duration", 5).put("stage", "cold").sendEvent()

        val params = last().second!!
        // LaunchEvent's duration field, 120, replaces the 5 put on the builder; stage has no field
        // and keeps its put value.
        assertEquals(120, params.getInt("duration"))
        assertEquals("cold", params.getString("stage"))
    }

    @Test
    fun clickFromAViewCarriesItsPagesParams() {
        val page = Robolectric.buildActivity(ChatPage::class.java).setup().get()
        val button = View(page)

        // conversation_id comes from the activity's fillTrackParams, while page_name is set by the
        // click itself.
        onButtonClickEvent(button, "send") { put("page_name", "own") }
        page.onShowEvent("page")

        val clickParams = sentEvent("button_click")
        assertEquals("send", clickParams.getString("click_for"))
        assertEquals("own", clickParams.getString("page_name"))
        assertEquals("c1", clickParams.getString("conversation_id"))
        assertEquals("chat_page", sentEvent("page_show").getString("page_name"))
    }

    private fun node(parentNode: ChainType?, vararg pairs: Pair<String, Any?>) = object : ChainType {
        override val parent: ChainType? = parentNode
        override fun applyParams(params: TrackParams) {
            params.merge(*pairs)
        }
    }
}

private class LaunchEvent : EventBuilder("rd_app_launch_duration") {
    val duration = 120
}

class ChatPage : Activity(), PageTrackable {
    override fun getPopupId() = "chat_page"

    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
        params.put("conversation_id", "c1")
    }
}
