package router

import android.app.Activity
import android.net.Uri
import com.bytedance.router.SmartRouter
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From the app's own setup only (no init task run by the test): a route string, opened the way the
 * splash and the account service open theirs, reaches its handler in the app's route table.
 */
@RunWith(RobolectricTestRunner::class)
class RouteFromStartTest {
    @Test
    fun aRouteOpensItsTargetWithItsParamsFromTheStart() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val url = "snssdk7743://tts/oblavo?code=abc"
        assertTrue(SmartRouter.buildRoute(activity, url).open())
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RedirectUriReceiverActivity::class.java.name, started.component?.className)
        assertEquals("abc", started.data?.getQueryParameter("code"))
        assertEquals(Uri.parse(url), started.data)
    }
}
