/*
 * Runs MainRouter.openHome with ApiStandInServer's address set as the base URL before each test.
 * One test checks that the intent started for home carries the main host, the login method and the
 * pending link, and that the pending link is cleared; the other counts requests to the settings
 * path and expects a second read once home opens after a sign-in.
 */
package account.login2

import account.devicereg.AccountServiceImpl2
import android.app.Activity
import android.net.Uri
import android.os.Looper
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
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
import user.UserInfo

/** After a login, home opens through the main tab router with the link that waited for the login. */
@RunWith(RobolectricTestRunner::class)
class MainRouterTest {
    /**
     * Records every path it is asked; settingsReads counts from that list.
     */
    private val server = ApiStandInServer()

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
    }

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun aLinkThatWaitedForTheLoginOpensOnTheMainPage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val link = Uri.parse("ttseller://orders")
        // openHome takes the link from this shared field, and the last assertion shows it is
        // emptied afterwards.
        AccountServiceImpl2.pendingUri = link

        MainRouter.openHome(activity, "email")

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("main", started.data?.host)
        assertEquals("email", started.getStringExtra("login_method"))
        assertEquals(link.toString(), started.extras?.get("uri")?.toString())
        assertEquals(null, AccountServiceImpl2.pendingUri)
    }

    @Test
    fun theLoginsHomeReadsTheSettingsAgain() {
        // The sign-in's own reset reads the settings once (LoginStatusListener); the login's home then reads them again.
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L))
        // Waits for the read the sign-in triggers, so the count is 1 before openHome.
        await { settingsReads() == 1 }
        AccountServiceImpl2.pendingUri = Uri.parse("ttseller://orders")

        MainRouter.openHome(Robolectric.buildActivity(Activity::class.java).setup().get())

        await { settingsReads() == 2 }
    }

    private fun settingsReads() = server.asked.count { it.startsWith("/api/app/seller/settings") }

    /**
     * Polls for up to 10 seconds, idling the main looper every 20 ms so posted work can send its
     * requests.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Checked again after the loop so a timeout fails, with the asked paths as the message.
        assertTrue(server.asked.toString(), condition())
    }
}
