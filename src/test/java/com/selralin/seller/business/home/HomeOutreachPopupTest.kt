package com.selralin.seller.business.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.global.AppHolder
import app.popup2.PopupManager
import auth2.AccountManager2
import com.bytedance.i18n.magellan.pulse.dialog.PulseAlertDialog
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.main.MainActivity
import com.selralin.seller.business.setting.about.AboutInformationActivity
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer
import user.UserInfo

/** The home's outreach popups: the server's popup messages through the outreach service, shown over the home and reported back. */
@RunWith(RobolectricTestRunner::class)
class HomeOutreachPopupTest {
    /**
     * A new server for each test instance; its asked list records the path and query of every
     * request it receives.
     */
    private val server = ApiStandInServer()

    @After
    fun tearDown() {
        // PopupManager is reached statically, so its state would otherwise carry over into the
        // next test.
        PopupManager.clear()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Idles the main looper before each sleep, checking the condition between rounds, for at most
     * 10 s; it returns quietly on timeout.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theHomeShowsTheServersDialogPopupWhoseButtonOpensItsLinkAndIsReported() {
        // The application is handed to AppHolder first, then the server address is set, and only
        // then is the account refreshed, so that the refresh and all later calls see both.
        AppHolder.init(RuntimeEnvironment.getApplication())
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        AccountManager2.refresh()
        ServiceLocator.httpClient().newCall(Request.Builder().url("https://seller.invalid/api/app/seller/popup/set").post(
            """{"message":[{"id":"p2","title":"Try live selling","template_scene":4,"body":{"app_contents":["Go live to show your products"],
            "buttons":[{"title":"Start now","url":"ttseller://setting/about","type":"Primary"},{"title":"Later"}]}}]}"""
                .toRequestBody("application/json".toMediaType())).build()).execute().close()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller", email = "seller@example.com"))
        // The seller is signed in before the home is launched, so the home loads popups for a
        // signed-in account.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()

        val fragments = screen.get().supportFragmentManager
        // The safe cast keeps the poll going while the fragment is absent or its dialog is not yet
        // showing.
        awaitMain { (fragments.findFragmentByTag("OutreachDialogPopup") as? PulseAlertDialog)?.dialog?.isShowing == true }
        // The dialog's decor view is the root of everything it draws, so the texts are searched
        // from there.
        val shown = (fragments.findFragmentByTag("OutreachDialogPopup") as PulseAlertDialog).dialog!!.window!!.decorView
        // containsAll ignores order, so layout changes that keep the same texts still pass.
        assertTrue(texts(shown).toString(), texts(shown).containsAll(listOf("Try live selling", "Go live to show your products", "Start now", "Later")))

        // The !! fails at once if no view shows exactly "Start now".
        withText(shown, "Start now")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AboutInformationActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
        // The click is reported to the server: the popup's report (its button) and its completion.
        awaitMain { server.asked.any { it.startsWith("/api/app/seller/outreach/report_complete") } }
        // report_popup must carry the popup's id as msg_id in its query.
        assertTrue(server.asked.toString(), server.asked.any { it.startsWith("/api/app/seller/message/report_popup?") && "msg_id=p2" in it })
        assertTrue(server.asked.toString(), server.asked.any { it.startsWith("/api/app/seller/outreach/report_exposure") })
        // The activity is taken through its whole lifecycle so nothing it started keeps running
        // into tearDown.
        screen.pause().stop().destroy()
    }

    /**
     * Collects the texts in child order, depth first; views that are neither TextViews nor groups
     * contribute nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first view, depth first, whose whole text equals the argument, or null if none
     * does.
     */
    private fun withText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }
}
