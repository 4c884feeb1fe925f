/*
 * Drives the praise popup's launch count through real launches. The settings get a popup config
 * that needs two launches within one day, a seller with user id 42 signs in, and the app starts.
 * The test then polls the stored launch list until the first count lands. Each later run of the
 * upgrade init task adds one launch, the popup check turns true once two are stored, and the list
 * never grows past two. restore() puts back the settings requester, signs in user id 0, stops the
 * server and clears the base URL property.
 */
package review.popup

import androidx.fragment.app.FragmentActivity
import app.registry.ServiceRegistry
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.setting.upgrade.UpgradeInitTask
import launcher.StartApp
import net.cyleza.ServiceLocator
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import popup2.PopupJudge
import settings.SettingsManager2
import settings.awaitSettingsReaders
import settingsapi.SettingsRequester
import settingsapi.SettingsResponse
import settingsstore.SettingsUpdate
import standin.server.ApiStandInServer
import user.UserInfo

/** The launch service that the upgrade init task runs counts each launch, which the review popup's check asks for. */
@RunWith(RobolectricTestRunner::class)
class ReviewPopupLaunchCountTest {
    /**
     * Captured when the instance is made, so restore() can put it back after the test swaps in its
     * own requester.
     */
    private val appRequester = SettingsManager2.requester
    private val server = ApiStandInServer()

    @After
    fun restore() {
        SettingsManager2.requester = appRequester
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Reads the launch records the popup store keeps under its launch key, or an empty list when
     * none are stored.
     */
    private fun launches() = PraisePopupStore.keva.getStringArray(PraisePopupStore.launchTimesKey, emptyArray()).toList()

    @Test
    fun eachLaunchIsCountedAndThePopupsCheckPassesFromTheSecondLaunchOn() {
        // min_launch_times 2 is why the check fails after the first launch and passes after the
        // second.
        val config = JSONObject().put("enable", true).put("page_names", JSONArray().put("home"))
            .put("lookback_days", 1).put("min_launch_times", 2)
        SettingsManager2.requester = object : SettingsRequester {
            override fun request() = SettingsResponse().apply {
                success = true
                settingsData = SettingsUpdate(JSONObject().put("setting_praise_popup_config", config.toString()), "t")
            }
        }
        awaitSettingsReaders()
        SettingsManager2.requestUpdate(true)
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))

        // the first launch: once the main screen resumes, the init graph runs the upgrade init task
        val screen = StartApp.launch(null) as FragmentActivity
        // The launch is not counted before launch() returns, so the main looper is idled and the
        // store polled every 20 ms for up to ten seconds.
        val end = System.currentTimeMillis() + 10_000
        while (launches().isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(1, launches().size)
        val popup = ServiceRegistry.first(PopupJudge::class.java, "com/selralin/seller/business/jalsavan/service/IPraisePopup")
        assertFalse(popup.canShowPopup(screen, "home", "launch"))

        // the next launch's init task
        Thread.sleep(2)
        UpgradeInitTask().run()
        assertEquals(2, launches().size)
        assertTrue(popup.canShowPopup(screen, "home", "launch"))

        // a later launch keeps the newest two
        val kept = launches()
        // Waits a couple of milliseconds so this launch happens at a later clock time than the
        // last one.
        Thread.sleep(2)
        UpgradeInitTask().run()
        // The list is capped at two, so the third launch drops the oldest record and the former
        // second one moves to the front.
        assertEquals(kept[1], launches()[0])
        assertEquals(2, launches().size)
    }
}
