/*
 * Builds a ChartSparkView in the app's light theme, loads a chart URL, then drives the view by
 * dispatching short_video_request_data sticky events whose type names a chart. A subscriber to the
 * view's answer event records each reply. The view holds a placeholder at child 0 and the
 * SparkView page at child 1. The page stays hidden until a request naming the view's own chart
 * type has been answered.
 */
package com.selralin.seller.business.view

import android.view.ContextThemeWrapper
import android.view.View
import app.bridge.event.JsEventListener
import app.bridge.event.JsNativeEvent
import app.bridge.event.StickyEvent
import app.bridge.event.StickyEventBus
import com.bytedance.hybrid.spark.page.SparkView
import com.selralin.seller.R
import dalnelio.params.JsonParams
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The chart of the song and hashtag pages: a chart page behind a placeholder that answers its own data request. */
@RunWith(RobolectricTestRunner::class)
class ChartSparkViewTest {
    /**
     * The request carries the current time and a JSON body holding only the requested type.
     */
    private fun request(type: String) = StickyEventBus.dispatch(
        StickyEvent("short_video_request_data", System.currentTimeMillis(), JsonParams(JSONObject().put("type", type)))
    )

    @Test
    fun chartAnswersOnlyItsOwnDataRequestThenShowsThePage() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light)
        val view = ChartSparkView(context)
        val answers = mutableListOf<JsNativeEvent>()
        StickyEventBus.subscribe("song_views_chart_data", object : JsEventListener {
            override fun onEvent(jsEvent: JsNativeEvent) { answers += jsEvent }
        })

        // The second argument is the event the answer is sent on, and the third, song_views, is
        // the type a request must name to be answered. The map comes back as the answer's data,
        // and the fourth and fifth arguments come back as its title and tips.
        view.loadSpark("https://example.com/chart", "song_views_chart_data", "song_views", "Views", "Last 7 days",
            mapOf("count" to 3), "song_detail")
        val placeholder = view.getChildAt(0)
        val page = view.getChildAt(1) as SparkView
        assertEquals("https://example.com/chart", page.getSparkContext()?.url)
        assertEquals(View.VISIBLE, placeholder.visibility)
        assertEquals(View.GONE, page.visibility)

        // A request for another chart type gets no answer and leaves the page hidden.
        request("hashtag_views")
        assertTrue(answers.isEmpty())
        assertEquals(View.GONE, page.visibility)

        request("song_views")
        assertEquals(1, answers.size)
        val answer = answers.single().params!!
        // The map count=3 is answered as the JSON string {"count":3}.
        assertEquals("{\"count\":3}", answer.getString("data"))
        assertEquals("Views", answer.getString("title"))
        assertEquals("Last 7 days", answer.getString("tips"))
        assertEquals(View.VISIBLE, page.visibility)
        assertEquals(View.GONE, placeholder.visibility)
    }
}
