package router

import android.app.Activity
import android.net.Uri
import app.router.RouteTable
import com.bytedance.router.SmartRouter
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouteNavigatorTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SmartRouter.init(app)
        SmartRouter.setSchemes("ttseller", "snssdk7743")
        SmartRouter.addRoutes(RouteTable.routes)
    }

    @Test
    fun aRouteActionRunsWithItsUrl() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val url = "snssdk7743://tts/oblavo?code=abc"
        assertTrue(RouteNavigator.open(activity, url))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RedirectUriReceiverActivity::class.java.name, started.component?.className)
        assertEquals(Uri.parse(url), started.data)
    }

    @Test
    fun anUnknownRouteOrSchemeOpensNothing() {
        assertFalse(RouteNavigator.open(app, "ttseller://no_such_page?x=1"))
        assertFalse(RouteNavigator.open(app, "https://tts/oblavo"))
        assertFalse(SmartRouter.canOpen("ttseller://no_such_page"))
        assertTrue(SmartRouter.canOpen("//tts/oblavo"))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
