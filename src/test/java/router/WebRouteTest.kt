/*
 * Opens web and lynx deep links after only the router init and reads each start from the
 * application's shadow. A taken route returns true from open() and starts SparkActivity with the
 * route's URI. A web URL that is not whitelisted returns false and starts nothing.
 */
package router

import android.net.Uri
import com.bytedance.hybrid.spark.page.SparkActivity
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.router.SmartRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The web and Lynx routes are taken by the app's Spark route interceptor, which opens the container's page. */
@RunWith(RobolectricTestRunner::class)
class WebRouteTest {
    private val app = RuntimeEnvironment.getApplication()

    init {
        // The start's router init adds the interceptors that the service registry lists.
        BaseApplication.instance = app
        SmartRouterInitTask().run()
    }

    @Test
    fun aWebRouteOpensTheWebPageWithItsUrl() {
        val page = "https://seller.example/help/index.html?lang=en"
        // Uri.encode keeps the inner URL's ? and = from being read as the outer route's
        // parameters, so hide_nav_bar stays a separate outer parameter.
        assertTrue(SmartRouter.buildRoute(app, "ttseller://webview?url=" + Uri.encode(page) + "&hide_nav_bar=1").open())
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SparkActivity::class.java.name, started.component?.className)
        assertEquals("webview", started.data?.host)
        assertEquals("1", started.data?.getQueryParameter("hide_nav_bar"))
        // Decoding the url parameter must give back the page's host, path and lang query
        // unchanged.
        val inner = Uri.parse(started.data?.getQueryParameter("url"))
        assertEquals("seller.example", inner.host)
        assertEquals("/help/index.html", inner.path)
        assertEquals("en", inner.getQueryParameter("lang"))
    }

    @Test
    fun aWebRouteWhoseUrlIsNotWhitelistedIsNotTakenAndALynxRouteAlwaysIs() {
        // A file: URL is refused: open() returns false.
        assertFalse(SmartRouter.buildRoute(app, "ttseller://webview?url=" + Uri.encode("file:///sdcard/page.html")).open())
        // The shadow returns null when no activity was started.
        assertEquals(null, shadowOf(app).nextStartedActivity)

        assertTrue(SmartRouter.buildRoute(app, "ttseller://lynxview?channel=fe_seller_lynx_settlement&bundle=main.js").open())
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SparkActivity::class.java.name, started.component?.className)
        assertEquals("fe_seller_lynx_settlement", started.data?.getQueryParameter("channel"))
    }
}
