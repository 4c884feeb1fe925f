package app.launch

import android.os.Looper
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.ss.android.common.applog.AppLog
import launcher.StartApp
import net.cyleza.ServiceLocator
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer
import user.UserInfo

/** The launch monitor records the start's periods; the main screen's first focus ends the launch and sends them. */
@RunWith(RobolectricTestRunner::class)
class LaunchMonitorTest {
    private val server = ApiStandInServer()

    @After
    fun signOut() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    private fun sent(): List<JSONObject> = AppLog.events().filter { it.name == "rd_app_launch_duration" }.map { it.params!! }

    private fun awaitSent(): JSONObject? {
        val end = System.currentTimeMillis() + 10_000
        while (sent().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return sent().firstOrNull()
    }

    @Test
    fun theStartsPeriodsAreSentWhenTheMainScreenFirstHasFocus() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        AppLog.clearEvents()

        val screen = StartApp.launch(null)
        // its window gets focus, as a phone gives it (Robolectric gives none)
        screen.onWindowFocusChanged(true)

        val event = awaitSent()!!
        // the application's periods, from the app's start: start, end, and the duration between
        val start = event.getLong("application_create_start")
        val end = event.getLong("application_create_end")
        assertTrue(event.toString(), start in 0..end)
        assertEquals(end - start, event.getLong("application_create_duration"))
        assertTrue(event.getLong("application_attach_end") <= start)
        // and the main screen's
        assertTrue(event.getLong("mainfrag_resume_start") >= end)
        // the launch ends with the feed shown: its end is the launch's total
        assertEquals(event.getLong("feed_display_end"), event.getLong("total_duration"))
        assertTrue(event.getLong("total_duration") >= end)
        assertEquals("1", event.getString("is_valid"))
        assertEquals(1, sent().size)
    }

    @Test
    fun aLaunchOverFifteenSecondsIsSentAsInvalidAndOneOverTwentyFiveIsNotSent() {
        AppLog.clearEvents()
        for (took in listOf(30_000L, 20_000L)) {
            LaunchMonitor().apply {
                setAppStartTime(System.currentTimeMillis() - took)
                recordPeriod("feed_display", 1)
                reset()
            }
        }
        val event = awaitSent()!!
        assertTrue(event.getLong("total_duration") in 20_000L until 25_000L)
        assertEquals("0", event.getString("is_valid"))
        assertEquals(1, sent().size)
    }
}
