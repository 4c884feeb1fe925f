package video

import android.app.Activity
import android.content.Intent
import com.bytedance.router.RouteListener
import com.bytedance.router.SmartRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The auto_generate route (AutoGenerateRouter): it opens the video-center settings' auto-generate schema with the route's query. */
@RunWith(RobolectricTestRunner::class)
class AutoGenerateRouteTest {
    private val opened = mutableListOf<String>()

    private fun open(url: String): List<String> {
        opened.clear()
        assertTrue(SmartRouter.buildRoute(Robolectric.buildActivity(Activity::class.java).setup().get(), url).open())
        return opened.toList()
    }

    @Test
    fun theRouteOpensTheConfiguredSchemaWithItsQuery() {
        SmartRouter.addRouteListener(object : RouteListener {
            override fun onRouteStart(url: String) {
                opened += url
            }
            override fun onRouteSuccess(intent: Intent) {}
            override fun onRouteFail(url: String, error: String) {}
            override fun onRouteMissed(url: String) {}
            override fun onRouteResult(result: Any?) {}
            override fun onRouteEnd(url: String) {}
        })
        // the schema (unset: the default) takes the route's query after its own
        assertEquals(listOf("ttseller://auto_generate?challenge_id=7", "ttseller://auto_generate/entry?&challenge_id=7"),
            open("ttseller://auto_generate?challenge_id=7"))
        // without a query (or with more than one '?') the schema opens as it is
        assertEquals("ttseller://auto_generate/entry?", open("ttseller://auto_generate").last())
        assertEquals("ttseller://auto_generate/entry?", open("ttseller://auto_generate?a=1?b=2").last())
    }
}
