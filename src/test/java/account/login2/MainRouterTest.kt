package account.login2

import account.devicereg.AccountServiceImpl2
import android.app.Activity
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** After a login, home opens through the main tab router with the link that waited for the login. */
@RunWith(RobolectricTestRunner::class)
class MainRouterTest {
    @Test
    fun aLinkThatWaitedForTheLoginOpensOnTheMainPage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val link = Uri.parse("ttseller://orders")
        AccountServiceImpl2.pendingUri = link

        MainRouter.openHome(activity, "email")

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("main", started.data?.host)
        assertEquals("email", started.getStringExtra("login_method"))
        assertEquals(link.toString(), started.extras?.get("uri")?.toString())
        assertEquals(null, AccountServiceImpl2.pendingUri)
    }
}
