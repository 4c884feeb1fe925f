/*
 * Sends an event from a web kit view whose hybrid context holds the page's own listener and two
 * chained listeners, and checks the order they hear it. The own listener hears first, with the
 * name and params. The chained ones follow, from the last added back to the first.
 */
package app.hybrid.kit

import org.robolectric.RuntimeEnvironment
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.lynx.hybrid.webkit.WebKitView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KitViewSendEventTest {

    @Test
    fun anEventAKitViewSendsReachesThePageOwnListenerThenEachChainedOne() {
        val heard = mutableListOf<String>()
        // Each with-call returns the context, so the listeners are added in this order: own,
        // first, second.
        val context = SparkContext()
            .withSendEventListener { _, name, params -> heard.add("own $name $params") }
            .withMultiSendEventListener(object : KitJsEventListener() {
                override fun invoke(kitView: KitView, eventName: String, params: Any?) {
                    heard.add("first $eventName")
                }
            })
            .withMultiSendEventListener(object : KitJsEventListener() {
                override fun invoke(kitView: KitView, eventName: String, params: Any?) {
                    heard.add("second $eventName")
                }
            })
        val view = WebKitView(RuntimeEnvironment.getApplication())
        // The listeners reach the view only through this context, set before the event is sent.
        view.hybridContext = context

        // The map reaches the own listener as params, and its toString gives {id=1}.
        view.sendEventByMap("viewAppeared", mapOf("id" to 1))

        // the chained listener put last is in front
        assertEquals(listOf("own viewAppeared {id=1}", "second viewAppeared", "first viewAppeared"), heard)
    }
}
